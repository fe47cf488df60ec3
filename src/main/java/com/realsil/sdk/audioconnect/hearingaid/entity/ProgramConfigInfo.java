/*
 * Converts a hearing aid program's settings to and from a flat little-endian byte block.
 * parsingConfigInfo reads a four-byte header (gain mode, band count, left and right volume), two
 * runs of per-band values and a balance byte from the front of the block. It then cuts seven
 * fixed-size effect payloads from the back and hands each to its matching parser. convert2Payload
 * writes the same layout into a block whose size comes from HearingAidDeviceInfo. Parsed objects
 * are made by Builder.build, which fills any null effect with a fresh default object and supplies
 * zeroed band arrays when the band count is 0.
 */
package com.realsil.sdk.audioconnect.hearingaid.entity;

import android.util.Log;
import android.util.SparseArray;

import com.realsil.sdk.audioconnect.hearingaid.HearingAidDeviceInfo;
import com.realsil.sdk.audioconnect.hearingaid.HearingAidUtil;
import com.realsil.sdk.audioconnect.hearingaid.algorithm.BeamformingEffect;
import com.realsil.sdk.audioconnect.hearingaid.algorithm.ImpulseNoiseReduction;
import com.realsil.sdk.audioconnect.hearingaid.algorithm.NoiseReductionEffect;
import com.realsil.sdk.audioconnect.hearingaid.algorithm.OwnVoiceReduction;
import com.realsil.sdk.audioconnect.hearingaid.algorithm.RealNaturalSound;
import com.realsil.sdk.audioconnect.hearingaid.algorithm.SoundEffect;
import com.realsil.sdk.audioconnect.hearingaid.algorithm.Type11PayloadGenerator;
import com.realsil.sdk.audioconnect.hearingaid.algorithm.Type12PayloadGenerator;
import com.realsil.sdk.audioconnect.hearingaid.algorithm.Type14PayloadGenerator;
import com.realsil.sdk.audioconnect.hearingaid.algorithm.Type3PayloadGeneratorProxy;
import com.realsil.sdk.audioconnect.hearingaid.algorithm.Type4PayloadGenerator;
import com.realsil.sdk.audioconnect.hearingaid.algorithm.Type5PayloadGenerator;
import com.realsil.sdk.audioconnect.hearingaid.algorithm.Type6PayloadGenerator;
import com.realsil.sdk.audioconnect.hearingaid.algorithm.WindNoiseReduction;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

/**
 * One program's settings, with fields that mirror the byte block read by parsingConfigInfo and
 * written by convert2Payload; the effect fields come in non-null from build, but the public
 * setters and fields can put null back.
 */
@SuppressWarnings("all")
public class ProgramConfigInfo implements Cloneable {
    public static final String TAG = "ProgramCfgInfo";

    /**
     * Read from byte 0 as unsigned (0..255); a value of 0 also switches the parsed SoundEffect
     * into normal mode.
     */
    public int mGainMode;
    /**
     * When parsed, this is the length of each band array; build keeps 0 as 0 even when it swaps in
     * default-sized arrays.
     */
    public int mBandNum;
    /**
     * Parsed from a signed byte, so a stored 0xFF arrives here as -1.
     */
    public int mLeftVolume;
    public int mRightVolume;
    /**
     * Per-band values taken from signed bytes (-128..127); convert2Payload writes back only the
     * low 8 bits of each.
     */
    public int[] mLeftParam;
    public int[] mRightParam;
    /**
     * Unsigned byte that follows both band runs; stays 0 when the band count is 0.
     */
    public int mBalance;

    public SoundEffect mSoundEffect;
    public NoiseReductionEffect mNrEffect;
    public OwnVoiceReduction mOvp;
    public BeamformingEffect mBfEffect;

    public WindNoiseReduction mWindNoiseReduction;
    public ImpulseNoiseReduction mImpulseNoiseReduction;
    public RealNaturalSound mRealNaturalSound;

    /**
     * @noinspection UnusedAssignment
     */
    public static ProgramConfigInfo parsingConfigInfo(byte[] data) {
        // Total bytes taken by the effect payloads at the tail: 12 + 6 × 4 = 36.
        int effectsLength = H2dPayloadLength.TYPE3_PAYLOAD_LENGTH
                + H2dPayloadLength.TYPE4_PAYLOAD_LENGTH
                + H2dPayloadLength.TYPE5_PAYLOAD_LENGTH
                + H2dPayloadLength.TYPE6_PAYLOAD_LENGTH
                + H2dPayloadLength.TYPE11_PAYLOAD_LENGTH
                + H2dPayloadLength.TYPE12_PAYLOAD_LENGTH
                + H2dPayloadLength.TYPE14_PAYLOAD_LENGTH;
        // The header needs only 4 bytes, so in practice 36 bytes is the minimum; null or shorter
        // input gives null.
        if (data == null || data.length < Math.max(4, effectsLength)) {
            Log.e(TAG, "invalid program config data length: " + (data == null ? -1 : data.length));
            return null;
        }
        ByteBuffer buffer = ByteBuffer.wrap(data);
        buffer.order(ByteOrder.LITTLE_ENDIAN);

        // Masking with 0xFF reads the byte as unsigned, so 0xC8 becomes 200 rather than -56.
        int gainMode = buffer.get(0) & 0xFF;
        int bandNum = buffer.get(1) & 0xFF;
        // Volumes are kept signed, unlike gain mode and band count.
        byte leftVolume = buffer.get(2);
        byte rightVolume = buffer.get(3);

        int[] leftParam = null;
        int[] rightParam = null;
        int balance = 0;

        // The balance byte sits at index 4 + 2 × bandNum and must lie inside the data; for bandNum
        // 10 that index is 24, so the data needs at least 25 bytes.
        if (bandNum != 0 && 4 + bandNum + bandNum >= data.length) {
            Log.e(TAG, "invalid band num: " + bandNum + ", data length: " + data.length);
            return null;
        }


        // With no bands the arrays stay null and balance stays 0; build then supplies zero-filled
        // arrays sized by the device's EQ channel count.
        if (bandNum != 0) {
            byte[] leftParamTmp = new byte[bandNum];
            System.arraycopy(data, 4, leftParamTmp, 0, bandNum);
            byte[] rightParamTmp = new byte[bandNum];
            System.arraycopy(data, 4 + bandNum, rightParamTmp, 0, bandNum);
            // bytesToInts sign-extends, so each band value lands in -128..127.
            leftParam = bytesToInts(leftParamTmp);
            rightParam = bytesToInts(rightParamTmp);
            int balanceIndex = (4 + bandNum + bandNum);
            balance = buffer.get(balanceIndex) & 0xFF;
        }

        // the effect payloads are laid out backwards from the end of the data
        int len = data.length;
        // Offsets are counted back from the end. For a 60-byte block, type 3 starts at 48, type 4
        // at 44, type 5 at 40, type 6 at 36, type 11 at 32, type 12 at 28 and type 14 at 24. The
        // 36-byte minimum keeps the type 14 start at 0 or above.
        int type3Start = len - H2dPayloadLength.TYPE3_PAYLOAD_LENGTH;
        int type4Start = type3Start - H2dPayloadLength.TYPE4_PAYLOAD_LENGTH;
        int type5Start = type4Start - H2dPayloadLength.TYPE5_PAYLOAD_LENGTH;
        int type6Start = type5Start - H2dPayloadLength.TYPE6_PAYLOAD_LENGTH;

        int type11Start = type6Start - H2dPayloadLength.TYPE11_PAYLOAD_LENGTH;
        int type12Start = type11Start - H2dPayloadLength.TYPE12_PAYLOAD_LENGTH;
        int type14Start = type12Start - H2dPayloadLength.TYPE14_PAYLOAD_LENGTH;

        SoundEffect soundEffect = null;
        NoiseReductionEffect nrEffect = null;
        OwnVoiceReduction ovp = null;
        BeamformingEffect bfEffect = null;
        WindNoiseReduction windNoiseReduction = null;
        ImpulseNoiseReduction impulseNoiseReduction = null;
        RealNaturalSound realNaturalSound = null;

        // Each payload is copied into its own array of exactly its fixed length before it is
        // parsed.
        byte[] values = new byte[H2dPayloadLength.TYPE3_PAYLOAD_LENGTH];
        int length = H2dPayloadLength.TYPE3_PAYLOAD_LENGTH;
        System.arraycopy(data, type3Start, values, 0, length);
        soundEffect = Type3PayloadGeneratorProxy.parse_type3_payload(values);
        // The parser may return null; build then puts a default SoundEffect in its place, and the
        // mode flag set here is not applied to that default.
        if (soundEffect != null) {
            soundEffect.setNormalMode((gainMode == 0));
        }

        values = new byte[H2dPayloadLength.TYPE4_PAYLOAD_LENGTH];
        length = H2dPayloadLength.TYPE4_PAYLOAD_LENGTH;
        System.arraycopy(data, type4Start, values, 0, length);
        // A null result from any of these parsers is replaced by a default object in build.
        nrEffect = Type4PayloadGenerator.native_parse_type4_payload(values);

        values = new byte[H2dPayloadLength.TYPE5_PAYLOAD_LENGTH];
        length = H2dPayloadLength.TYPE5_PAYLOAD_LENGTH;
        System.arraycopy(data, type5Start, values, 0, length);
        ovp = Type5PayloadGenerator.native_parse_type5_payload(values);

        values = new byte[H2dPayloadLength.TYPE6_PAYLOAD_LENGTH];
        length = H2dPayloadLength.TYPE6_PAYLOAD_LENGTH;
        System.arraycopy(data, type6Start, values, 0, length);
        bfEffect = Type6PayloadGenerator.native_parse_type6_payload(values);

        values = new byte[H2dPayloadLength.TYPE11_PAYLOAD_LENGTH];
        length = H2dPayloadLength.TYPE11_PAYLOAD_LENGTH;
        System.arraycopy(data, type11Start, values, 0, length);
        windNoiseReduction = Type11PayloadGenerator.native_parse_type11_payload(values);

        values = new byte[H2dPayloadLength.TYPE12_PAYLOAD_LENGTH];
        length = H2dPayloadLength.TYPE12_PAYLOAD_LENGTH;
        System.arraycopy(data, type12Start, values, 0, length);
        impulseNoiseReduction = Type12PayloadGenerator.native_parse_type12_payload(values);

        values = new byte[H2dPayloadLength.TYPE14_PAYLOAD_LENGTH];
        length = H2dPayloadLength.TYPE14_PAYLOAD_LENGTH;
        System.arraycopy(data, type14Start, values, 0, length);
        realNaturalSound = Type14PayloadGenerator.native_parse_type14_payload(values);

        // The volume bytes widen to int here, keeping their sign.
        return new ProgramConfigInfo.Builder()
                .setGainMode(gainMode).setBandNum(bandNum)
                .setBalance(balance).setLeftVolume(leftVolume)
                .setRightVolume(rightVolume).setLeftParam(leftParam)
                .setRightParam(rightParam).setSoundEffect(soundEffect)
                .setNrEffect(nrEffect).setOvp(ovp)
                .setBfEffect(bfEffect).setWindNoiseReduction(windNoiseReduction)
                .setImpulseNoiseReduction(impulseNoiseReduction)
                .setRealNaturalSound(realNaturalSound)
                .build();
    }

    /**
     * Keeps only the low 8 bits of each value: 200 becomes -56 and 256 becomes 0; a null array
     * throws NullPointerException.
     */
    public static byte[] intsToBytes(int[] data) {
        byte[] result = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            result[i] = (byte) data[i];
        }
        return result;
    }

    /**
     * Sign-extends each byte, so 0xC8 becomes -56; this undoes intsToBytes for values in
     * -128..127.
     */
    public static int[] bytesToInts(byte[] data) {
        int[] result = new int[data.length];
        for (int i = 0; i < data.length; i++) {
            result[i] = data[i];
        }
        return result;
    }

    /**
     * Copies references only, so the band arrays and effect objects are shared with the Builder
     * that made this object.
     */
    private ProgramConfigInfo(Builder builder) {
        mGainMode = builder.gainMode;
        mBandNum = builder.bandNum;
        mBalance = builder.balance;
        mLeftVolume = builder.leftVolume;
        mRightVolume = builder.rightVolume;
        mLeftParam = builder.leftParam;
        mRightParam = builder.rightParam;
        mSoundEffect = builder.soundEffect;
        mNrEffect = builder.nrEffect;
        mOvp = builder.ovp;
        mBfEffect = builder.bfEffect;
        mWindNoiseReduction = builder.windNoiseReduction;
        mImpulseNoiseReduction = builder.impulseNoiseReduction;
        mRealNaturalSound = builder.realNaturalSound;
    }

    public int getGainMode() {
        return mGainMode;
    }

    public void setGainMode(int gainMode) {
        mGainMode = gainMode;
    }

    public int getBandNum() {
        return mBandNum;
    }

    public void setBandNum(int bandNum) {
        mBandNum = bandNum;
    }

    public int getLeftVolume() {
        return mLeftVolume;
    }

    public void setLeftVolume(int leftVolume) {
        mLeftVolume = leftVolume;
    }

    public int getRightVolume() {
        return mRightVolume;
    }

    public void setRightVolume(int rightVolume) {
        mRightVolume = rightVolume;
    }

    public int[] getLeftParam() {
        return mLeftParam;
    }

    public void setLeftParam(int[] leftParam) {
        mLeftParam = leftParam;
    }

    public int[] getRightParam() {
        return mRightParam;
    }

    public void setRightParam(int[] rightParam) {
        mRightParam = rightParam;
    }

    public int getBalance() {
        return mBalance;
    }

    public void setBalance(int balance) {
        mBalance = balance;
    }

    public SoundEffect getSoundEffect() {
        return mSoundEffect;
    }

    public void setSoundEffect(SoundEffect soundEffect) {
        mSoundEffect = soundEffect;
    }

    public NoiseReductionEffect getNrEffect() {
        return mNrEffect;
    }

    public void setNrEffect(NoiseReductionEffect nrEffect) {
        mNrEffect = nrEffect;
    }

    public OwnVoiceReduction getOvp() {
        return mOvp;
    }

    public void setOvp(OwnVoiceReduction ovp) {
        mOvp = ovp;
    }

    public BeamformingEffect getBfEffect() {
        return mBfEffect;
    }

    public void setBfEffect(BeamformingEffect bfEffect) {
        mBfEffect = bfEffect;
    }

    public WindNoiseReduction getWindNoiseReduction() {
        return mWindNoiseReduction;
    }

    public void setWindNoiseReduction(WindNoiseReduction windNoiseReduction) {
        mWindNoiseReduction = windNoiseReduction;
    }

    public ImpulseNoiseReduction getImpulseNoiseReduction() {
        return mImpulseNoiseReduction;
    }

    public void setImpulseNoiseReduction(ImpulseNoiseReduction impulseNoiseReduction) {
        mImpulseNoiseReduction = impulseNoiseReduction;
    }

    public RealNaturalSound getRealNaturalSound() {
        return mRealNaturalSound;
    }

    public void setRealNaturalSound(RealNaturalSound realNaturalSound) {
        mRealNaturalSound = realNaturalSound;
    }

    /**
     * Not set by the Builder or parsingConfigInfo, and clone leaves the copy pointing at the same
     * SparseArray.
     */
    public SparseArray<String> allProgramName;
    public SparseArray<String> getAllProgramName() {
        return allProgramName;
    }

    public synchronized void setAllProgramName(SparseArray<String> allProgramName) {
        this.allProgramName = allProgramName;
    }

    /**
     * Builds the device block: the header and band values from the front, the seven effect
     * payloads packed back from the end, and zero bytes in between. The band arrays must be
     * non-null because intsToBytes reads their length.
     */
    public byte[] convert2Payload() {
        // The block size comes from the device info singleton rather than from this object, so it
        // must be large enough for the header, both band runs, the balance byte and the 36 effect
        // bytes.
        int appToolDataSize = HearingAidDeviceInfo.getInstance().getAppToolDataSize();
        Log.w(TAG, "convert program config info, tool data size: " + appToolDataSize);
        byte[] appToolData = new byte[appToolDataSize];

        ByteBuffer buffer = ByteBuffer.wrap(appToolData);
        buffer.order(ByteOrder.LITTLE_ENDIAN);

        int bandNum = mBandNum;
        int leftVolume = mLeftVolume;
        int rightVolume = mRightVolume;
        byte[] leftParam = intsToBytes(mLeftParam);
        byte[] rightParam = intsToBytes(mRightParam);

        // Each generator turns its effect object into bytes; a payload shorter than its fixed
        // length makes the matching arraycopy below throw, and any extra bytes are ignored.
        byte[] type3Payload = Type3PayloadGeneratorProxy.generate_type3_payload(mSoundEffect);
        byte[] type4Payload = Type4PayloadGenerator.native_generate_type4_payload(mNrEffect);
        byte[] type5Payload = Type5PayloadGenerator.native_generate_type5_payload(mOvp);
        byte[] type6Payload = Type6PayloadGenerator.native_generate_type6_payload(mBfEffect);

        byte[] type11Payload = Type11PayloadGenerator.native_generate_type11_payload(mWindNoiseReduction);
        byte[] type12Payload = Type12PayloadGenerator.native_generate_type12_payload(mImpulseNoiseReduction);
        byte[] type14Payload = Type14PayloadGenerator.native_generate_type14_payload(mRealNaturalSound);

        // Absolute puts leave the buffer position unchanged, and each cast keeps only the low 8
        // bits.
        buffer.put(0, (byte) mGainMode);
        buffer.put(1, (byte) bandNum);
        buffer.put(2, (byte) leftVolume);
        buffer.put(3, (byte) rightVolume);
        // The right band values follow the left ones directly, and balance follows both. With 10
        // bands each, the left values fill 4..13, the right values 14..23 and balance sits at 24.
        // These offsets use the array lengths, not mBandNum.
        System.arraycopy(leftParam, 0, appToolData, 4, leftParam.length);
        System.arraycopy(rightParam, 0, appToolData, 4 + leftParam.length, rightParam.length);
        buffer.put(4 + leftParam.length + rightParam.length, (byte) mBalance);

        // The offsets below repeat those in parsingConfigInfo, so a block written here parses back
        // at the same positions. With a 100-byte block, type 3 starts at 88 and type 14 at 64.
        int len = appToolData.length;

        int type3Start = len - H2dPayloadLength.TYPE3_PAYLOAD_LENGTH;
        int type4Start = type3Start - H2dPayloadLength.TYPE4_PAYLOAD_LENGTH;
        int type5Start = type4Start - H2dPayloadLength.TYPE5_PAYLOAD_LENGTH;
        int type6Start = type5Start - H2dPayloadLength.TYPE6_PAYLOAD_LENGTH;

        int type11Start = type6Start - H2dPayloadLength.TYPE11_PAYLOAD_LENGTH;
        int type12Start = type11Start - H2dPayloadLength.TYPE12_PAYLOAD_LENGTH;
        int type14Start = type12Start - H2dPayloadLength.TYPE14_PAYLOAD_LENGTH;

        // Java assertions run only when enabled; when they are off, a null payload surfaces as a
        // NullPointerException from the arraycopy.
        assert type3Payload != null;
        assert type4Payload != null;
        assert type5Payload != null;
        assert type6Payload != null;

        assert type11Payload != null;
        assert type12Payload != null;
        assert type14Payload != null;

        // The effects are copied after the header, so if the two regions meet, the effect bytes
        // overwrite header bytes.
        System.arraycopy(type3Payload, 0, appToolData, type3Start, H2dPayloadLength.TYPE3_PAYLOAD_LENGTH);
        System.arraycopy(type4Payload, 0, appToolData, type4Start, H2dPayloadLength.TYPE4_PAYLOAD_LENGTH);
        System.arraycopy(type5Payload, 0, appToolData, type5Start, H2dPayloadLength.TYPE5_PAYLOAD_LENGTH);
        System.arraycopy(type6Payload, 0, appToolData, type6Start, H2dPayloadLength.TYPE6_PAYLOAD_LENGTH);

        System.arraycopy(type11Payload, 0, appToolData, type11Start, H2dPayloadLength.TYPE11_PAYLOAD_LENGTH);
        System.arraycopy(type12Payload, 0, appToolData, type12Start, H2dPayloadLength.TYPE12_PAYLOAD_LENGTH);
        System.arraycopy(type14Payload, 0, appToolData, type14Start, H2dPayloadLength.TYPE14_PAYLOAD_LENGTH);

        // Logs the whole block as hex text for tracing what is sent.
        Log.d(TAG, "AppToolData: " + HearingAidUtil.convertHexByteArrToStr(appToolData));

        return appToolData;
    }

    @Override
    public String toString() {
        return "ProgramConfigInfo{" +
                "\n, mGainMode=" + mGainMode +
                "\n, mBandNum=" + mBandNum +
                "\n, mLeftVolume=" + mLeftVolume +
                "\n, mRightVolume=" + mRightVolume +
                "\n, mLeftParam=" + Arrays.toString(mLeftParam) +
                "\n, mRightParam=" + Arrays.toString(mRightParam) +
                "\n, mBalance=" + mBalance +
                "\n, mSoundEffect=" + mSoundEffect +
                "\n, mNrEffect=" + mNrEffect +
                "\n, mOvp=" + mOvp +
                "\n, mBfEffect=" + mBfEffect +
                "\n, mWindNoiseReduction=" + mWindNoiseReduction +
                "\n, mImpulseNoiseReduction=" + mImpulseNoiseReduction +
                "\n, mRealNaturalSound=" + mRealNaturalSound +
                '}';
    }

    @Override
    public Object clone() {
        // Replaces the band arrays and every effect with copies, so changing the copy does not
        // touch the original. Any of them being null throws NullPointerException, which is not
        // caught; only CloneNotSupportedException leads to a null return.
        ProgramConfigInfo copy = null;
        try {
            // 浅复制
            copy = (ProgramConfigInfo) super.clone();
            copy.mLeftParam = mLeftParam.clone();
            copy.mRightParam = mRightParam.clone();
            copy.mSoundEffect = (SoundEffect) mSoundEffect.clone();
            copy.mNrEffect = (NoiseReductionEffect) mNrEffect.clone();
            copy.mOvp = (OwnVoiceReduction) mOvp.clone();
            copy.mBfEffect = (BeamformingEffect) mBfEffect.clone();
            copy.mWindNoiseReduction = (WindNoiseReduction) mWindNoiseReduction.clone();
            copy.mImpulseNoiseReduction = (ImpulseNoiseReduction) mImpulseNoiseReduction.clone();
            copy.mRealNaturalSound = (RealNaturalSound) mRealNaturalSound.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            copy = null;
        }
        return copy;
    }

    /**
     * Collects values through chained setters or its public fields; build fills gaps and then
     * hands this Builder's references to the new ProgramConfigInfo.
     */
    public static class Builder {
        public int gainMode;
        public int bandNum;
        public int leftVolume;
        public int rightVolume;
        public int[] leftParam;
        public int[] rightParam;
        public int balance;
        public SoundEffect soundEffect;
        public NoiseReductionEffect nrEffect;
        public OwnVoiceReduction ovp;
        public BeamformingEffect bfEffect;

        public WindNoiseReduction windNoiseReduction;
        public ImpulseNoiseReduction impulseNoiseReduction;
        public RealNaturalSound realNaturalSound;

        public Builder() {
        }

        /**
         * @noinspection UnusedReturnValue
         */
        public Builder setGainMode(int gainMode) {
            this.gainMode = gainMode;
            return this;
        }

        public Builder setBandNum(int bandNum) {
            this.bandNum = bandNum;
            return this;
        }

        public Builder setLeftVolume(int leftVolume) {
            this.leftVolume = leftVolume;
            return this;
        }

        public Builder setRightVolume(int rightVolume) {
            this.rightVolume = rightVolume;
            return this;
        }

        public Builder setLeftParam(int[] leftParam) {
            this.leftParam = leftParam;
            return this;
        }

        public Builder setRightParam(int[] rightParam) {
            this.rightParam = rightParam;
            return this;
        }

        public Builder setBalance(int balance) {
            this.balance = balance;
            return this;
        }

        public Builder setSoundEffect(SoundEffect soundEffect) {
            this.soundEffect = soundEffect;
            return this;
        }

        public Builder setNrEffect(NoiseReductionEffect nrEffect) {
            this.nrEffect = nrEffect;
            return this;
        }

        public Builder setOvp(OwnVoiceReduction ovp) {
            this.ovp = ovp;
            return this;
        }

        public Builder setBfEffect(BeamformingEffect bfEffect) {
            this.bfEffect = bfEffect;
            return this;
        }

        public Builder setWindNoiseReduction(WindNoiseReduction windNoiseReduction) {
            this.windNoiseReduction = windNoiseReduction;
            return this;
        }

        public Builder setImpulseNoiseReduction(ImpulseNoiseReduction impulseNoiseReduction) {
            this.impulseNoiseReduction = impulseNoiseReduction;
            return this;
        }

        public Builder setRealNaturalSound(RealNaturalSound realNaturalSound) {
            this.realNaturalSound = realNaturalSound;
            return this;
        }

        public ProgramConfigInfo build() {
            // A band count of 0 replaces any band arrays already set with zero-filled arrays of
            // the device's EQ channel count; with 8 channels, both arrays become eight zeros while
            // bandNum stays 0.
            if (bandNum == 0) {
                int chNum = HearingAidDeviceInfo.getInstance()
                        .getGraphicEqConfiguration()
                        .getEqChannelNumber();
                Log.w(TAG, "current band num is 0, use default band num: " + chNum);
                leftParam = new int[chNum];
                rightParam = new int[chNum];
            }
            // Each missing effect gets a default object, so the built config always has all seven
            // effects.
            if (soundEffect == null) {
                soundEffect = new SoundEffect();
            }

            if (nrEffect == null) {
                nrEffect = new NoiseReductionEffect();
            }

            if (ovp == null) {
                ovp = new OwnVoiceReduction();
            }

            if (bfEffect == null) {
                bfEffect = new BeamformingEffect();
            }

            if (windNoiseReduction == null) {
                windNoiseReduction = new WindNoiseReduction();
            }

            if (impulseNoiseReduction == null) {
                impulseNoiseReduction = new ImpulseNoiseReduction();
            }

            if (realNaturalSound == null) {
                realNaturalSound = new RealNaturalSound();
            }

            // The constructor reads these fields after the defaults are applied; building twice
            // from one Builder shares the same arrays and effect objects.
            ProgramConfigInfo programCfg = new ProgramConfigInfo(this);
            Log.w(TAG, "create a new config info: " + programCfg);
            return programCfg;
        }
    }

    /**
     * Byte sizes of each effect payload in the block's tail. From the end, type 3 comes last, with
     * types 4, 5, 6, 11, 12 and 14 each placed before the previous one; changing any size moves
     * every start that follows it in both parsingConfigInfo and convert2Payload.
     */
    public interface H2dPayloadLength {
        int TYPE3_PAYLOAD_LENGTH = 12;
        int TYPE4_PAYLOAD_LENGTH = 4;
        int TYPE5_PAYLOAD_LENGTH = 4;
        int TYPE6_PAYLOAD_LENGTH = 4;

        int TYPE11_PAYLOAD_LENGTH = 4;
        int TYPE12_PAYLOAD_LENGTH = 4;
        int TYPE14_PAYLOAD_LENGTH = 4;
    }
}
