package TorleNia;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

public final class HttpFetcher implements Runnable {
 private String url;
 private String body;
 int mode = 0;

 public HttpFetcher(String url, boolean blocking) {
  this.url = url;
 }
 /**
  * Returns null for failures and for the listed server errors. Returns "" for other non-200 codes.
  */
 private String fetchBody() {
  HttpConnection connection = null;
  String body = "";
  try {
   try {
    connection = (HttpConnection)Connector.open(url, Connector.READ_WRITE, true);
} catch (IOException e) {
	
	e.printStackTrace();
	return null; // could not open the connection
}
  } catch (SecurityException e) {
   return null; // not allowed to connect
  }

  try {
   if (connection.getResponseCode() == HttpConnection.HTTP_BAD_GATEWAY) return null;
   if (connection.getResponseCode() == HttpConnection.HTTP_CLIENT_TIMEOUT) return null;
   if (connection.getResponseCode() == HttpConnection.HTTP_GATEWAY_TIMEOUT) return null;
   if (connection.getResponseCode() == HttpConnection.HTTP_REQ_TOO_LONG) return null;
   if (connection.getResponseCode() == HttpConnection.HTTP_GONE) return null;
   if (connection.getResponseCode() == HttpConnection.HTTP_VERSION) return null;
   if (connection.getResponseCode() == HttpConnection.HTTP_UNSUPPORTED_TYPE) return null;
   if (connection.getResponseCode() == HttpConnection.HTTP_UNAVAILABLE) return null;

   // Non-200 statuses not listed above give an empty body, not null, so run does not count them as
   // a failed fetch.
   if (connection.getResponseCode() != HttpConnection.HTTP_OK) return body;

   int length = (int)connection.getLength();

   InputStream inputStream = connection.openInputStream();

   // getLength returns -1 when the server sends no length. The body is then read in 1500-byte
   // chunks until end of stream.
   if (length == -1) {
    final int CHUNK_SIZE = 5 * 300;
    byte[] data = new byte[CHUNK_SIZE];
    int actual;

    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    while ((actual = inputStream.read(data)) != -1) {
     bytes.write(data, 0, actual);
    }

    // Bytes are decoded with the platform default charset.
    body = new String(bytes.toByteArray());

    bytes.close();
   } else {
    DataInputStream input = new DataInputStream(inputStream);
    byte[] data = new byte[length];

    input.readFully(data);

    body = new String(data);
   }

   try {
    if (inputStream != null) inputStream.close();
   } catch (Throwable ignore) {
    // A failure to close discards a body that was already read, and the caller sees a failed
    // download.
    return null;
   }
   try {
    if (connection != null) connection.close();
   } catch (Throwable ignore) {
    return null;
   }
   return body;
  } catch (IOException e) {
   return null; // something went wrong with our request
  }
 }
 /**
  * fetchOk is set only in mode 1, and only for a body longer than one character.
  */
 public final void run() {
  body = fetchBody();
  if (body == null) { // download failed for some reason
   AppConfig.fetchFailed = true;
   return;
  }
  if(mode==1){
	  if(body.length()>1){
	  AppConfig.fetchOk = true;
	  }
  }
 }
}
