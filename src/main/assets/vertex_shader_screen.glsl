// Full-screen / watermark quad: position and texture coordinate are passed through unchanged.
attribute vec4 av_Position;
attribute vec2 af_Position;
varying vec2 v_TexCoord;

void main() {
    gl_Position = av_Position;
    v_TexCoord = af_Position;
}
