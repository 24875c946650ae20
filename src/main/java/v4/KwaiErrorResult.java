package v4;

import java.io.Serializable;

/** An error an outside app's SDK reported: its code and message. */
public class KwaiErrorResult implements Serializable {
    public final int code;
    public final String msg;

    public KwaiErrorResult(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "KwaiErrorResult{code=" + code + ", msg=" + msg + "}";
    }
}
