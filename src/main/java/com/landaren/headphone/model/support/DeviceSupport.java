/*
 * Describes which features a device offers as nineteen public boolean flags that all start false.
 * There are no setters, so the fields are written directly, and each is-method returns its field
 * unchanged. toString renders every flag as Name:value on its own line, so a whole instance can be
 * logged in one call.
 */
package com.landaren.headphone.model.support;

public class DeviceSupport {
    /**
     * Each flag stands alone and the class enforces no links between them, so CustomEqSupport can
     * be true while EqualizerSupport is false, and NowPlaying2Support is read separately from
     * NowPlayingSupport.
     */
    public boolean FotaSupport=false;
    public boolean AncModeUISupport= false;
    public boolean SmartAncUISupport= false;
    public boolean EqualizerSupport= false;
    public boolean CustomEqSupport = false;
    public boolean NowPlayingSupport= false;
    public boolean HeartRateSupport= false;
    public boolean EarDetectionSupport= false;
    public boolean BatteryStatusSupport= false;
    public boolean MultiVoiceSupport = false;
    public boolean AiVoiceAssistantSupport= false;
    public boolean RtcSupport= false;
    public boolean KidsModeSupport= false;
    public boolean SpecialFunction1Support = false;
    public boolean SpecialFunction2Support = false;
    public boolean MultiPointSupport = false;
    public boolean NowPlaying2Support = false;
    public boolean KeyDefineChangeSupport = false;
    /**
     * Last of the nineteen flags; a new flag needs its own field, is-method and toString line,
     * since none of them is generated from the others.
     */
    public boolean RtkPsapSupport = false;

    public boolean isFotaSupport() {
        return FotaSupport;
    }

    public boolean isAncModeUISupport() {
        return AncModeUISupport;
    }

    public boolean isSmartAncUISupport() {
        return SmartAncUISupport;
    }

    public boolean isEqualizerSupport() {
        return EqualizerSupport;
    }

    public boolean isCustomEqSupport() {
        return CustomEqSupport;
    }

    public boolean isNowPlayingSupport() {
        return NowPlayingSupport;
    }

    public boolean isHeartRateSupport() {
        return HeartRateSupport;
    }

    public boolean isEarDetectionSupport() {
        return EarDetectionSupport;
    }

    public boolean isBatteryStatusSupport() {
        return BatteryStatusSupport;
    }

    public boolean isMultiVoiceSupport() {
        return MultiVoiceSupport;
    }

    public boolean isAiVoiceAssistantSupport() {
        return AiVoiceAssistantSupport;
    }

    public boolean isRtcSupport() {
        return RtcSupport;
    }

    public boolean isKidsModeSupport() {
        return KidsModeSupport;
    }

    public boolean isSpecialFunction1Support() {
        return SpecialFunction1Support;
    }

    public boolean isSpecialFunction2Support() {
        return SpecialFunction2Support;
    }

    public boolean isMultiPointSupport() {
        return MultiPointSupport;
    }

    public boolean isNowPlaying2Support() {
        return NowPlaying2Support;
    }

    public boolean isKeyDefineChangeSupport() {
        return KeyDefineChangeSupport;
    }

    public boolean isRtkPsapSupport() {
        return RtkPsapSupport;
    }

    @Override
    public String toString() {
        // Labels match the field names, but the order differs from the declaration:
        // SpecialFunction1Support comes right after AiVoiceAssistantSupport, ahead of RtcSupport
        // and KidsModeSupport, so a reader of the text should find each flag by its label rather
        // than by its line position. A leading newline plus one after each of the nineteen entries
        // gives twenty newline characters in all.
        return new StringBuffer("\n")
                .append("FotaSupport:"+FotaSupport+"\n")
                .append("AncModeUISupport:"+ AncModeUISupport +"\n")
                .append("SmartAncUISupport:"+ SmartAncUISupport +"\n")
                .append("EqualizerSupport:"+ EqualizerSupport +"\n")
                .append("CustomEqSupport:"+ CustomEqSupport +"\n")
                .append("NowPlayingSupport:"+ NowPlayingSupport +"\n")
                .append("HeartRateSupport:"+ HeartRateSupport +"\n")
                .append("EarDetectionSupport:"+ EarDetectionSupport +"\n")
                .append("BatteryStatusSupport:"+ BatteryStatusSupport +"\n")
                .append("MultiVoiceSupport:"+ MultiVoiceSupport +"\n")
                .append("AiVoiceAssistantSupport:"+ AiVoiceAssistantSupport +"\n")
                .append("SpecialFunction1Support:"+ SpecialFunction1Support +"\n")
                .append("RtcSupport:"+ RtcSupport +"\n")
                .append("KidsModeSupport:"+ KidsModeSupport +"\n")
                .append("SpecialFunction2Support:"+ SpecialFunction2Support +"\n")
                .append("MultiPointSupport:"+ MultiPointSupport +"\n")
                .append("NowPlaying2Support:"+ NowPlaying2Support +"\n")
                .append("KeyDefineChangeSupport:"+ KeyDefineChangeSupport +"\n")
                .append("RtkPsapSupport:"+ RtkPsapSupport +"\n").toString();
    }
}
