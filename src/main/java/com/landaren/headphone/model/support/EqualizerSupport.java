/*
 * Records which equalizer presets a device offers as one boolean flag per preset, all false until
 * set through the public fields or the setters. getEqualizerSupport turns the flags into an
 * ordered list of display labels: "Normal" first, then one label for each true flag in a fixed
 * order, then a custom label read from the application's string resources. toString joins that
 * same list, so both need BaseApplication to supply a context whenever they run.
 */
package com.landaren.headphone.model.support;

import com.landaren.headphone.R;
import com.landaren.headphone.base.BaseApplication;

import java.util.ArrayList;
import java.util.List;

public class EqualizerSupport{
    /**
     * Every flag starts false, so a fresh instance lists only "Normal" and the custom label, and
     * two entries is the shortest list getEqualizerSupport can return.
     */
    public boolean B_CLASSICAL_SUPPORT = false; //古典乐
    public boolean B_BASS_BOOSTER_SUPPORT = false; //低音加強
    public boolean B_JAZZ_SUPPORT = false; //爵士乐
    public boolean B_HIP_HOP_SUPPORT = false; //嘻哈
    public boolean B_DANCE_SUPPORT = false; //舞曲
    public boolean B_POP_SUPPORT = false; //流行
    public boolean B_ELECTRONIC_SUPPORT = false; //電子
    public boolean B_TREBLE_BOOSTER_SUPPORT = false; //高音加强
    public boolean B_ACOUSTIC_SUPPORT = false; //原音
    public boolean B_BASS_REDUCER_SUPPORT = false; //低音刪減
    public boolean B_LATIN_SUPPORT = false; //拉丁
    public boolean B_LOUDNESS_SUPPORT = false; //大聲
    public boolean B_LOUNGE_SUPPORT = false; //大廳
    public boolean B_PIANO_SUPPORT = false; //鋼琴
    public boolean B_DEEP_SUPPORT = false; //深沉
    public boolean B_R_B_SUPPORT = false; // R&B
    public boolean B_SMALL_SPEAKERS_SUPPORT = false; //小音響
    public boolean B_SPOKEN_WORD_SUPPORT = false; //口頭
    public boolean B_FLAT_SUPPORT = false; //平坦
    public boolean B_TREBLE_REDUCER_SUPPORT = false; //高音削減
    public boolean B_BOCAL_BOOSTER_SUPPORT = false; //人聲加強

    /**
     * Does no work of its own; the field initialisers above give each flag its starting value of
     * false.
     */
    public EqualizerSupport() {
    }

    public boolean isB_CLASSICAL_SUPPORT() {
        return B_CLASSICAL_SUPPORT;
    }

    public void setB_CLASSICAL_SUPPORT(boolean b_CLASSICAL_SUPPORT) {
        B_CLASSICAL_SUPPORT = b_CLASSICAL_SUPPORT;
    }

    /**
     * B_BASS_BOOSTER_SUPPORT has this getter but is otherwise changed only by writing the public
     * field directly.
     */
    public boolean isB_BASS_BOOSTER_SUPPORT() {
        return B_BASS_BOOSTER_SUPPORT;
    }

    public boolean isB_JAZZ_SUPPORT() {
        return B_JAZZ_SUPPORT;
    }

    public void setB_JAZZ_SUPPORT(boolean b_JAZZ_SUPPORT) {
        B_JAZZ_SUPPORT = b_JAZZ_SUPPORT;
    }

    public boolean isB_HIP_HOP_SUPPORT() {
        return B_HIP_HOP_SUPPORT;
    }

    public void setB_HIP_HOP_SUPPORT(boolean b_HIP_HOP_SUPPORT) {
        B_HIP_HOP_SUPPORT = b_HIP_HOP_SUPPORT;
    }

    public boolean isB_DANCE_SUPPORT() {
        return B_DANCE_SUPPORT;
    }

    public void setB_DANCE_SUPPORT(boolean b_DANCE_SUPPORT) {
        B_DANCE_SUPPORT = b_DANCE_SUPPORT;
    }

    public boolean isB_POP_SUPPORT() {
        return B_POP_SUPPORT;
    }

    public void setB_POP_SUPPORT(boolean b_POP_SUPPORT) {
        B_POP_SUPPORT = b_POP_SUPPORT;
    }

    public boolean isB_ELECTRONIC_SUPPORT() {
        return B_ELECTRONIC_SUPPORT;
    }

    public void setB_ELECTRONIC_SUPPORT(boolean b_ELECTRONIC_SUPPORT) {
        B_ELECTRONIC_SUPPORT = b_ELECTRONIC_SUPPORT;
    }

    public boolean isB_TREBLE_BOOSTER_SUPPORT() {
        return B_TREBLE_BOOSTER_SUPPORT;
    }

    public void setB_TREBLE_BOOSTER_SUPPORT(boolean b_TREBLE_BOOSTER_SUPPORT) {
        B_TREBLE_BOOSTER_SUPPORT = b_TREBLE_BOOSTER_SUPPORT;
    }

    public boolean isB_ACOUSTIC_SUPPORT() {
        return B_ACOUSTIC_SUPPORT;
    }

    public void setB_ACOUSTIC_SUPPORT(boolean b_ACOUSTIC_SUPPORT) {
        B_ACOUSTIC_SUPPORT = b_ACOUSTIC_SUPPORT;
    }

    public boolean isB_BASS_REDUCER_SUPPORT() {
        return B_BASS_REDUCER_SUPPORT;
    }

    public void setB_BASS_REDUCER_SUPPORT(boolean b_BASS_REDUCER_SUPPORT) {
        B_BASS_REDUCER_SUPPORT = b_BASS_REDUCER_SUPPORT;
    }

    public boolean isB_LATIN_SUPPORT() {
        return B_LATIN_SUPPORT;
    }

    public void setB_LATIN_SUPPORT(boolean b_LATIN_SUPPORT) {
        B_LATIN_SUPPORT = b_LATIN_SUPPORT;
    }

    public boolean isB_LOUDNESS_SUPPORT() {
        return B_LOUDNESS_SUPPORT;
    }

    public void setB_LOUDNESS_SUPPORT(boolean b_LOUDNESS_SUPPORT) {
        B_LOUDNESS_SUPPORT = b_LOUDNESS_SUPPORT;
    }

    public boolean isB_LOUNGE_SUPPORT() {
        return B_LOUNGE_SUPPORT;
    }

    public void setB_LOUNGE_SUPPORT(boolean b_LOUNGE_SUPPORT) {
        B_LOUNGE_SUPPORT = b_LOUNGE_SUPPORT;
    }

    public boolean isB_PIANO_SUPPORT() {
        return B_PIANO_SUPPORT;
    }

    public void setB_PIANO_SUPPORT(boolean b_PIANO_SUPPORT) {
        B_PIANO_SUPPORT = b_PIANO_SUPPORT;
    }

    public boolean isB_DEEP_SUPPORT() {
        return B_DEEP_SUPPORT;
    }

    public void setB_DEEP_SUPPORT(boolean b_DEEP_SUPPORT) {
        B_DEEP_SUPPORT = b_DEEP_SUPPORT;
    }

    public boolean isB_R_B_SUPPORT() {
        return B_R_B_SUPPORT;
    }

    public void setB_R_B_SUPPORT(boolean b_R_B_SUPPORT) {
        B_R_B_SUPPORT = b_R_B_SUPPORT;
    }

    public boolean isB_SMALL_SPEAKERS_SUPPORT() {
        return B_SMALL_SPEAKERS_SUPPORT;
    }

    public void setB_SMALL_SPEAKERS_SUPPORT(boolean b_SMALL_SPEAKERS_SUPPORT) {
        B_SMALL_SPEAKERS_SUPPORT = b_SMALL_SPEAKERS_SUPPORT;
    }

    public boolean isB_SPOKEN_WORD_SUPPORT() {
        return B_SPOKEN_WORD_SUPPORT;
    }

    public void setB_SPOKEN_WORD_SUPPORT(boolean b_SPOKEN_WORD_SUPPORT) {
        B_SPOKEN_WORD_SUPPORT = b_SPOKEN_WORD_SUPPORT;
    }

    public boolean isB_FLAT_SUPPORT() {
        return B_FLAT_SUPPORT;
    }

    public void setB_FLAT_SUPPORT(boolean b_FLAT_SUPPORT) {
        B_FLAT_SUPPORT = b_FLAT_SUPPORT;
    }

    public boolean isB_TREBLE_REDUCER_SUPPORT() {
        return B_TREBLE_REDUCER_SUPPORT;
    }

    public void setB_TREBLE_REDUCER_SUPPORT(boolean b_TREBLE_REDUCER_SUPPORT) {
        B_TREBLE_REDUCER_SUPPORT = b_TREBLE_REDUCER_SUPPORT;
    }

    public boolean isB_BOCAL_BOOSTER_SUPPORT() {
        return B_BOCAL_BOOSTER_SUPPORT;
    }

    public void setB_BOCAL_BOOSTER_SUPPORT(boolean b_BOCAL_BOOSTER_SUPPORT) {
        B_BOCAL_BOOSTER_SUPPORT = b_BOCAL_BOOSTER_SUPPORT;
    }

    @Override
    public String toString() {
        // Each label is followed by one space, so the text ends with a trailing space; with only
        // Jazz and Pop set it reads "Normal Jazz Pop " followed by the custom label and a space.
        StringBuffer buffer = new StringBuffer();
        // Calling getEqualizerSupport here means toString also reads string resources, so it has
        // the same context requirement as that method.
        for (String item :getEqualizerSupport()) {
            buffer.append(item + " ") ;
        }
        return buffer.toString();
    }

    /**
     * Builds a new list on every call, so callers may change the result without touching the
     * flags. Its size is two plus the number of true flags, between 2 and 23 for the 21 flags. A
     * preset's index is not fixed: with Classical and Flat set the list is Normal, Classical,
     * Flat, custom, which puts Flat at index 2. With Piano also set, Flat moves to index 3.
     */
    public List<String> getEqualizerSupport() {
        List<String> list = new ArrayList<>();
        // "Normal" is added with no flag check, so it is always at index 0.
        list.add("Normal");
        // The list follows the order of these checks, not the field order, so Bass Booster comes
        // before Classical; with both set, Bass Booster is at index 1 and Classical at index 2.
        if (B_BASS_BOOSTER_SUPPORT) {
            list.add("Bass Booster");
        }
        if (B_CLASSICAL_SUPPORT) {
            list.add("Classical");
        }
        if (B_JAZZ_SUPPORT) {
            list.add("Jazz");
        }
        if (B_HIP_HOP_SUPPORT) {
            list.add("Hip-Hop");
        }
        if (B_DANCE_SUPPORT) {
            list.add("Dance");
        }
        if (B_POP_SUPPORT) {
            list.add("Pop");
        }
        if (B_ELECTRONIC_SUPPORT) {
            list.add("Electronic");
        }
        if (B_TREBLE_BOOSTER_SUPPORT) {
            list.add("Treble Booster");
        }
        if (B_ACOUSTIC_SUPPORT) {
            list.add("Acoustic");
        }
        if (B_BASS_REDUCER_SUPPORT) {
            list.add("Bass Reducer");
        }
        if (B_LATIN_SUPPORT) {
            list.add("Latin");
        }
        if (B_LOUDNESS_SUPPORT) {
            list.add("Loudness");
        }
        if (B_LOUNGE_SUPPORT) {
            list.add("Lounge");
        }
        if (B_PIANO_SUPPORT) {
            list.add("Piano");
        }
        if (B_DEEP_SUPPORT) {
            list.add("Deep");
        }
        if (B_R_B_SUPPORT) {
            list.add("R&B");
        }
        if (B_SMALL_SPEAKERS_SUPPORT) {
            list.add("Small Speakers");
        }
        if (B_SPOKEN_WORD_SUPPORT) {
            list.add("Spoken Word");
        }
        if (B_FLAT_SUPPORT) {
            list.add("Flat");
        }
        if (B_TREBLE_REDUCER_SUPPORT) {
            list.add("Treble Reducer");
        }
        // The label text keeps the flag's own spelling, "Bocal Booster".
        if (B_BOCAL_BOOSTER_SUPPORT) {
            list.add("Bocal Booster");
        }
        // The custom entry is always last, at index size minus one, and is the only label taken
        // from resources rather than hard-coded. Its text is looked up again on every call, so it
        // follows the current resource configuration.
        list.add(BaseApplication.getContext().getResources().getString(R.string.custom));
        return list;
    }
}
