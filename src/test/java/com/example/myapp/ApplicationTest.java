/*
 * Runs the packaged program as a separate JVM on a free port, waits until it answers, then drives
 * it over HTTP as a browser would. UI tests load /app and post JSON operation messages to the UI
 * session, then pick widget ids and texts out of each reply with regular expressions, feeding
 * those ids into the next message. The server and its base URL are shared by all tests, while the
 * cookie-keeping client, the session id and the request counter are instance fields, so each test
 * (JUnit 4 makes a new instance per test) gets its own session. The last two tests check the
 * editor and the input directly, without the server.
 */
package com.example.myapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.net.CookieManager;
import java.net.ServerSocket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpRequest.BodyPublishers;
import java.net.http.HttpResponse;
import java.net.http.HttpResponse.BodyHandlers;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Starts the program as the README does and uses it over HTTP as the browser does.
 */
public class ApplicationTest {

  private static Process server;

  private static String base;

  /**
   * The cookie manager keeps the cookie from the page load, so later posts join that session.
   */
  private final HttpClient client = HttpClient.newBuilder().cookieHandler(new CookieManager())
      .build();

  /**
   * Null until the first reply arrives; from then on it is added to every post URL.
   */
  private String cid;

  private int requestCounter;

  @BeforeClass
  public static void startServer() throws Exception {
    int port;
    // Port 0 lets the OS pick a free port; the socket is closed again before the server is told to
    // use it.
    try (ServerSocket socket = new ServerSocket(0)) {
      port = socket.getLocalPort();
    }
    base = "http://localhost:" + port;
    // Uses the same Java installation; the relative jar and config paths resolve against the
    // working directory.
    server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
        "-Dorg.osgi.service.http.port=" + port, "-jar", "target/bundles/org.eclipse.osgi.jar",
        "-configuration", "config").redirectErrorStream(true)
        .redirectOutput(new File("target/server.log")).start();
    // Up to 120 tries of 500 ms, about 60 seconds; an IOException means the port is not listening
    // yet and is retried.
    for (int i = 0; i < 120; i++) {
      try {
        // A fresh client without cookies, so polling creates no session for the tests.
        if (get(HttpClient.newHttpClient(), "/app").statusCode() == 200) {
          return;
        }
      } catch (IOException notYet) {
      }
      Thread.sleep(500);
    }
    throw new AssertionError("the program did not answer; see target/server.log");
  }

  @AfterClass
  public static void stopServer() throws Exception {
    server.destroy();
    // Waiting makes sure the process has exited before the test JVM finishes.
    server.waitFor();
  }

  @Test
  public void redirectsRootToApp() throws Exception {
    HttpResponse<String> response = get(HttpClient.newHttpClient(), "/");
    assertEquals(302, response.statusCode());
    assertTrue(response.headers().firstValue("Location").get().endsWith("/app"));
  }

  @Test
  public void opensWindowWithSampleView() throws Exception {
    String reply = start();
    String shell = widget(reply, "MyRapApp");
    assertTrue(reply.contains("[\"create\",\"" + shell + "\",\"rwt.widgets.Shell\""));
    // [^{}]* keeps the match inside the List's own property object; the group is the raw items
    // array.
    assertEquals("\"Double click\",\"To Edit\",\"An\",\"Element\",\"In\",\"This\",\"List\"",
        find(reply, "\"rwt.widgets.List\",\\{[^{}]*\"items\":\\[([^\\]]*)\\]"));
  }

  @Test
  public void doubleClickOpensEditorOnElement() throws Exception {
    String reply = open(3);
    assertEquals("Element", find(reply, "\"rwt.widgets.Text\",\\{[^{}]*\"text\":\"([^\"]*)\""));
    String tab = "\"rwt.widgets.CTabItem\",\\{[^{}]*";
    assertEquals("Element", find(reply, tab + "\"text\":\"([^\"]*)\""));
    assertEquals("Element", find(reply, tab + "\"toolTip\":\"([^\"]*)\""));
  }

  @Test
  public void typingMarksDirtyAndClosingPromptsToSave() throws Exception {
    String opened = open(3);
    String text = find(opened, "\"(w\\d+)\",\"rwt.widgets.Text\"");
    String tab = find(opened, "\"(w\\d+)\",\"rwt.widgets.CTabItem\"");
    // The tab item's parent property is the folder that receives the close notification.
    String folder = find(opened, "\"rwt.widgets.CTabItem\",\\{\"parent\":\"(w\\d+)\"");
    String typed = send("[\"set\",\"" + text + "\",{\"text\":\"ElementXY\"}],"
        + "[\"notify\",\"" + text + "\",\"Modify\",{}]");
    // The "*" prefix shows the editor became dirty after the Modify notification.
    assertEquals("*Element", find(typed, "\"" + tab + "\",\\{[^{}]*\"text\":\"([^\"]*)\""));
    String prompt = send("[\"notify\",\"" + folder + "\",\"Folder\",{\"detail\":\"close\",\"item\":\""
        + tab + "\"}]");
    // The dialog may come in a later reply, so empty posts are sent up to 20 times, 250 ms apart
    // (about 5 seconds), and replies are joined for the search.
    for (int i = 0; i < 20 && !prompt.contains("Save Resource"); i++) {
      Thread.sleep(250);
      prompt += send("");
    }
    String dialog = widget(prompt, "Save Resource");
    String closed = send("[\"notify\",\"" + widget(prompt, "Yes") + "\",\"Selection\",{}]");
    assertTrue(closed.contains("[\"destroy\",\"" + dialog + "\"]"));
    assertTrue(closed.contains("[\"destroy\",\"" + folder + "\"]"));
  }

  /**
   * The close prompt closes the editor whether or not saving cleared the flag, so this is checked
   * on the editor itself.
   */
  @Test
  public void savingClearsTheDirtyFlag() {
    SampleEditor editor = new SampleEditor();
    editor.modifyText(null);
    assertTrue(editor.isDirty());
    editor.doSave(null);
    assertFalse(editor.isDirty());
  }

  @Test
  public void inputAdaptsToItsStringOnly() {
    SimpleInput input = new SimpleInput("Element");
    assertEquals("Element", input.getAdapter(String.class));
    assertNull(input.getAdapter(Integer.class));
  }

  /**
   * Loads the page and sends the browser's first UI request; returns its reply.
   */
  private String start() throws Exception {
    get(client, "/app");
    // As the first post it carries no cid and counter 0; its reply supplies the cid.
    return send("[\"set\",\"w1\",{\"bounds\":[0,0,1024,700]}]");
  }

  /**
   * Starts a UI session and double clicks the list item at index; returns the reply.
   */
  private String open(int index) throws Exception {
    String list = find(start(), "\"(w\\d+)\",\"rwt.widgets.List\"");
    // Selection then DefaultSelection in one message acts as a double click; index 3 picks
    // "Element" from the items Double click, To Edit, An, Element.
    return send("[\"set\",\"" + list + "\",{\"selection\":[" + index + "]}],"
        + "[\"notify\",\"" + list + "\",\"DefaultSelection\",{}]");
  }

  /**
   * Posts operations to the UI session as the browser does; returns the reply.
   */
  private String send(String operations) throws Exception {
    // Postfix increment: the first body carries 0, the next 1, and so on.
    String body = "{\"head\":{\"requestCounter\":" + requestCounter++ + "},\"operations\":["
        + operations + "]}";
    String reply = client.send(HttpRequest.newBuilder(URI.create(base + "/app"
        + (cid == null ? "" : "?cid=" + cid))).header("Content-Type", "application/json")
        .POST(BodyPublishers.ofString(body)).build(), BodyHandlers.ofString()).body();
    if (cid == null) {
      cid = find(reply, "\"cid\":\"(\\w+)\"");
    }
    return reply;
  }

  private static HttpResponse<String> get(HttpClient client, String path) throws Exception {
    return client.send(HttpRequest.newBuilder(URI.create(base + path)).build(),
        BodyHandlers.ofString());
  }

  /**
   * Returns the id of the widget that a create or set in the reply gives the text.
   */
  private static String widget(String reply, String text) {
    // Matches a create such as "w5","rwt.widgets.Button",{..."text":"Yes"} or a set such as
    // "w5",{"text":"Yes"}; Pattern.quote makes the text literal.
    return find(reply, "\"(w\\d+)\",(?:\"rwt\\.widgets\\.\\w+\",)?\\{[^{}]*\"text\":\""
        + Pattern.quote(text) + "\"");
  }

  private static String find(String reply, String regex) {
    Matcher matcher = Pattern.compile(regex).matcher(reply);
    // The regex is the failure message, and group 1 of the first match is returned.
    assertTrue(regex, matcher.find());
    return matcher.group(1);
  }
}
