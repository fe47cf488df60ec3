// Stand-in for the Lorvevel SDK (not the vendor's code): a message and its content.
package com.lorvevel.sdk.api.message;

public class LorvevelBaseMsg {
    protected final Object mContent;

    public LorvevelBaseMsg(Object content) {
        mContent = content;
    }

    public Object getMsgContent() {
        return mContent;
    }
}
