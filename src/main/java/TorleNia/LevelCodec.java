package TorleNia;

/**
 * Reads level text: fields name=value separated by ';'. A value ends at the next ';' and may hold
 * '=' itself.
 */
final class LevelCodec {

 LevelCodec current() {
  return this;
 }
 /**
  * The value of the field key in text, or fallback when text is null or has no such field.
  */
 String parse(String text, String key, String fallback) {
  if (text == null) return fallback;
  int start = 0;
  while (start <= text.length()) {
   int end = text.indexOf(';', start);
   if (end == -1) end = text.length();
   int equals = text.indexOf('=', start);
   if (equals != -1 && equals < end && text.substring(start, equals).equals(key)) {
    return text.substring(equals + 1, end);
   }
   start = end + 1;
  }
  return fallback;
 }
 /**
  * The level in text; its entry is the field "entry", and it has none when that field is missing.
  */
 LevelInfo parse(String text) {
  LevelInfo info = new LevelInfo();
  String entry = parse(text, "entry", null);
  if (entry != null) {
   info.entry = new LevelInfo.Entry();
   info.entry.text = entry;
  }
  return info;
 }
}
