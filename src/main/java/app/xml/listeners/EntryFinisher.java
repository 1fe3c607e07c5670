package app.xml.listeners;

import android.sax.EndElementListener;

import app.model.Queue;
import app.util2.VariantChecks;

public class EntryFinisher implements EndElementListener {

        private final ResponseParser owner;

        private final Queue sink;

        public EntryFinisher(ResponseParser owner, Queue sink) {
            this.owner = owner;
            this.sink = sink;
        }

        @Override
        public void end() {
            // Only categories with a non-zero id are queued; on one build variant they are also
            // forced enabled and visible.
            if (owner.cardData != null && owner.cardData.categoryId != 0) {
                if(VariantChecks.isSamsung()){
                    owner.cardData.enabled = true;
                    owner.cardData.visible = true;
                }
                sink.addEntry(owner.cardData);
            }
            // Cleared either way, so the next ChunkStarter begins with no leftover category.
            owner.cardData = null;
        }


    }
