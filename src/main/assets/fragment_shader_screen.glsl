// The renderer binds GL_TEXTURE_2D (the frame texture and the watermark bitmaps), so sTexture is a
// plain sampler2D. vChangeType 0 draws the texture unchanged; 1 turns it grey using vChangeColor as
// the channel weights; any other value tints it by adding vChangeColor. Alpha is always kept.
precision mediump float;

varying vec2 v_TexCoord;
uniform sampler2D sTexture;
uniform int vChangeType;
uniform vec3 vChangeColor;

void main() {
    vec4 color = texture2D(sTexture, v_TexCoord);
    if (vChangeType == 1) {
        float gray = dot(color.rgb, vChangeColor);
        gl_FragColor = vec4(vec3(gray), color.a);
    } else if (vChangeType != 0) {
        gl_FragColor = vec4(clamp(color.rgb + vChangeColor, 0.0, 1.0), color.a);
    } else {
        gl_FragColor = color;
    }
}
