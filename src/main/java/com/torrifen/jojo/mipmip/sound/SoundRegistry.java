/*
 * Keeps one static, app-wide list of SoundItem entries, each a sound id paired with a name that
 * toString returns. add appends in call order with no duplicate check.
 */
package com.torrifen.jojo.mipmip.sound;

import java.util.ArrayList;
import java.util.List;

public class SoundRegistry {

    public static final List<SoundItem> sounds = new ArrayList<>();

    public static void add(SoundItem item) {
        sounds.add(item);
    }

    public static class SoundItem {
        public final Byte id;
        public final String name;

        public SoundItem(Byte id, String name) {
            this.id = id;
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
