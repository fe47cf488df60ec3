// Stand-in for the Lorvevel SDK (not the vendor's code): a message holding EQ table entries.
package com.lorvevel.sdk.api.message;

import java.util.LinkedList;

public class LorvevelEQStatusMsg extends LorvevelBaseMsg {
    public LorvevelEQStatusMsg(LinkedList<LorvevelEQSettings> settings) {
        super(settings);
    }

    @SuppressWarnings("unchecked")
    @Override
    public LinkedList<LorvevelEQSettings> getMsgContent() {
        return (LinkedList<LorvevelEQSettings>) mContent;
    }
}
