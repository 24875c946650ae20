/*
 * Base for GL program holders: stores the linked program id (0 when none), the detected GL ES
 * version (-1 until set) and 4x4 matrices. It also copies float arrays into native-order direct
 * buffers read from position 0.
 */
package app.gl;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public abstract class GlProgramHolder {
    // 编译出来的程序
    public int programId = 0;
    public int glVersion = -1;
    public final float[] modelMatrix = new float[4 * 4];
    public final float[] projectionMatrix = new float[4 * 4];

    public Buffer toFloatBuffer(float[] array) {
        ByteBuffer buffer = ByteBuffer.allocateDirect(array.length * 4);
        buffer.order(ByteOrder.nativeOrder());
        FloatBuffer floatBuffer = buffer.asFloatBuffer();
        floatBuffer.put(array).position(0);
        return floatBuffer;
    }
}
