// Stand-in for the Realtek (Realsil) hearing-aid SDK: shared constants (not the vendor's code).
package com.realsil.sdk.audioconnect.hearingaid;

import java.nio.charset.Charset;

public final class HearingAidConstants {
    public static final Charset PROGRAM_NAME_DEFAULT_CHARSET = Charset.forName("UTF-8");

    private HearingAidConstants() {
    }
}
