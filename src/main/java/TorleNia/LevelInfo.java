package TorleNia;

/**
 * A level as LevelCodec reads it from level text. Valid while it has an entry with some text.
 */
final class LevelInfo {
 static final class Entry {
  String text;
 }

 Entry entry;

 boolean isValid() {
  return entry != null && entry.text != null && entry.text.length() > 0;
 }
 void release() {
  entry = null;
 }
}
