package com.obvoto.careasy.baselib.base.mysetting.bean;

/**
 * A finished signature: its image path, and whether it was freshly signed (then it is saved).
 */
public class GetSignUrlFinishEvent {

    private String path;
    /**
     * MySignatureActivity always posts true here.
     */
    private boolean sign;

    public GetSignUrlFinishEvent(String path, boolean sign) {
        this.path = path;
        this.sign = sign;
    }

    public String getPath() {
        return path;
    }

    public boolean isSign() {
        return sign;
    }
}
