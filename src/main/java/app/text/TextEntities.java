/*
 * Holds TextEntity, a text span tagged as a URL, hashtag, mention or cashtag, with value equality
 * over type, bounds and text.
 */
package app.text;

public class TextEntities {

    public static class TextEntity {
        public final EntityType type;
        /**
         * start and end stay mutable while type and text are final, so shifting bounds changes
         * equals and hashCode of an entity already stored in a hash set.
         */
        public int start;
        public int end;

        public final String text;

        public TextEntity(final int start, final int end, final String text, EntityType type) {
            this.start = start;
            this.end = end;
            this.text = text;
            this.type = type;
        }


        public enum EntityType {
            URL, HASHTAG, MENTION, CASHTAG
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof TextEntity)) {
                return false;
            }
            TextEntity textEntity = (TextEntity) other;
            return type.equals(textEntity.type)
                    && start == textEntity.start
                    && end == textEntity.end
                    && text.equals(textEntity.text);
        }

        @Override
        public int hashCode() {
            // Sums the field hashes, so equal entities always hash equal.
            return type.hashCode() + text.hashCode() + start + end;
        }

        @Override
        public String toString() {
            // Renders, for example, "#run(HASHTAG) [0,4]".
            return text + "(" + type + ") [" + start + "," + end + "]";
        }
    }
}
