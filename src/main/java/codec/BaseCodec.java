/*
 * Base for a byte codec that runs whole arrays through subclass hooks and collects their output in
 * a growable buffer. transform clears the shared state (buffer, pos, limit, total, eof), feeds the
 * input to processBytes once with its length and once with length -1, then copies
 * buffer[pos..limit) out through read. Subclasses write into buffer, grow it with ensureCapacity
 * and advance limit. read consumes bytes from pos and drops the buffer once it is drained. Each
 * method switches on mode, but every branch shown runs the same steps, so mode does not change
 * behaviour here.
 */
package codec;

import app.graphics.StringUtils;

public abstract class BaseCodec {
    /**
     * Output bytes; null until the first expandBuffer and null again after read drains it.
     */
    public byte[] buffer;
    public boolean eof;
    public final int mode;
    public int total;
    /**
     * pos is the next byte read will copy and limit is one past the last written byte, so limit -
     * pos bytes are pending.
     */
    public int pos;
    public int limit;

    public BaseCodec(int blockSize, int encodedBlockSize, int lineLength, int separatorLength, int mode) {
        super();
        this.mode = mode;
        switch(mode) {
            default:
                if(lineLength <= 0 || separatorLength <= 0) {
                    return;
                }

                lineLength = lineLength / encodedBlockSize * encodedBlockSize;
                break;
            case 0: {
                if(lineLength > 0 && separatorLength > 0) {
                    lineLength = lineLength / encodedBlockSize * encodedBlockSize;
                    break;
                }

                break;
            }
        }
    }

    /**
     * Returns true as soon as one byte is '=' or passes isSpecialByte; an empty array returns
     * false.
     */
    public boolean containsSpecial(byte[] data) {
        boolean found = true;
        switch(this.mode) {
            default: {
                for(Object buffer : data) {

                    if('=' == ((Byte)buffer) || this.isSpecialByte(((Byte)buffer))) {
                        return found;
                    }
                }

                break;
            }
            case 0: {
                for(Object buffer : data) {

                    if('=' == ((Byte)buffer) || this.isSpecialByte(((Byte)buffer))) {
                        return found;
                    }
                }

                break;
            }
        }


        found = false;
        return found;
    }

    public abstract boolean isSpecialByte(byte aByte);

    /**
     * The first call allocates 8192 bytes and zeroes pos and limit. Later calls double the array
     * and copy every old byte, so pending data keeps its offsets.
     */
    public final void expandBuffer() {
        switch(this.mode) {
            default: {
                byte[] oldBuffer = this.buffer;
                if(oldBuffer == null) {
                    this.buffer = new byte[8192];
                    this.limit = 0;
                    this.pos = 0;
                } else {
                    byte[] newBuffer = new byte[oldBuffer.length * 2];
                    System.arraycopy(oldBuffer, 0, newBuffer, 0, oldBuffer.length);
                    this.buffer = newBuffer;
                }

                return;
            }
            case 0: {
                byte[] oldBuffer = this.buffer;
                if(oldBuffer == null) {
                    this.buffer = new byte[8192];
                    this.limit = 0;
                    this.pos = 0;
                } else {
                    byte[] newBuffer = new byte[oldBuffer.length * 2];
                    System.arraycopy(oldBuffer, 0, newBuffer, 0, oldBuffer.length);
                    this.buffer = newBuffer;
                }

                return;
            }
        }
    }

    /**
     * Grows by a single expandBuffer step when buffer is null or limit + size exceeds its length;
     * for example length 8192, limit 8000 and size 300 give 8300 > 8192, so the array becomes
     * 16384.
     */
    public void ensureCapacity(int size) {
        switch(this.mode) {
            default: {
                byte[] buffer = this.buffer;
                if(buffer == null || buffer.length < this.limit + size) {
                    this.expandBuffer();
                }

                break;
            }
            case 0: {
                byte[] buffer = this.buffer;
                if(buffer == null || buffer.length < this.limit + size) {
                    this.expandBuffer();
                }

                break;
            }
        }
    }

    public abstract void processBytes(byte[] bytes, int v, int i);

    /**
     * Converts text to bytes with StringUtils.getBytes and runs them through transform, so the
     * result gets the same null and empty handling.
     */
    public byte[] encodeString(String text) {
        byte[] bytes = StringUtils.getBytes(text);


        bytes = this.transform(bytes);


        return bytes;
    }

    /**
     * Pending byte count, limit - pos, or 0 while buffer is null.
     */
    public int available() {
        int count = 0;

        switch(this.mode) {
            case 0: {
                if(this.buffer != null) {
                    count = this.limit - this.pos;
                }

                return count;
            }
            default: {
                if(this.buffer != null) {
                    count = this.limit - this.pos;
                }

                break;
            }
        }

        return count;
    }

    /**
     * Copies up to length pending bytes into target at offset and advances pos. With no buffer it
     * returns -1 if eof is set and 0 otherwise.
     */
    public int read(byte[] target, int offset, int length) {
        int count = 0;


        switch(this.mode) {
            case 0:
                default: {
                    byte[] buffer = this.buffer;
                    if(buffer != null) {
                        count = Math.min(this.available(), length);
                        System.arraycopy(buffer, this.pos, target, offset, count);

                        this.pos += count;
                        // Once every pending byte is taken the buffer is released, so the next
                        // expandBuffer starts fresh at 8192 with pos and limit reset.
                        if(this.pos >= this.limit) {
                            this.buffer = null;
                        }
                    }
                    else if(this.eof) {
                        count = -1;
                    }

                    return count;
                }
            }
        }



    /**
     * Null input returns null, and an empty array is returned as it is without calling
     * processBytes.
     */
    public byte[] transform(byte[] data) {


        switch(this.mode) {
            case 0:
                default: {
                    // Clears state left by an earlier call so that output from separate inputs
                    // never mixes.
                    this.buffer = null;
                    this.limit = 0;
                    this.pos = 0;
                    this.total = 0;
                    this.eof = false;
                    if(data != null) {
                        if(data.length == 0) {

                        } else {

                            this.processBytes(data, 0, data.length);
                            // Length -1 follows the full input. limit is read only after this
                            // call, so any bytes it writes become part of the result.
                            this.processBytes(data, 0, -1);
                            // Sized to limit, the count of bytes written since the reset; read
                            // then copies limit - pos of them into it.
                            data = new byte[this.limit];
                            this.read(data, 0, data.length);
                            return data;
                        }
                    }

                    return data;
                }
            }
        }

    }
