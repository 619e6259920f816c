// The camera frame: the quad turned by u_Matrix (the preview angle), and the texture coordinate
// turned by the SurfaceTexture's own transform.
attribute vec4 av_Position;
attribute vec4 af_Position;
uniform mat4 u_Matrix;
uniform mat4 u_TextureMatrix;
varying vec2 v_TexCoord;

void main() {
    gl_Position = u_Matrix * av_Position;
    v_TexCoord = (u_TextureMatrix * af_Position).xy;
}
