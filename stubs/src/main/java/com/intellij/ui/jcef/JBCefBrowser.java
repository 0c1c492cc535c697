// Stand-in of the IDE's JBCefBrowser: keeps and shows the URL it loads, rendering nothing.
package com.intellij.ui.jcef;

import com.intellij.openapi.Disposable;
import org.cef.browser.*;
import org.cef.handler.*;
import org.cef.misc.BoolRef;
import org.cef.network.CefRequest;
import javax.swing.*;
import java.awt.BorderLayout;

public class JBCefBrowser implements Disposable {
  private final JBCefClient client;
  private final JPanel component = new JPanel(new BorderLayout());
  private final JLabel label = new JLabel();
  private volatile String url;
  private volatile boolean devtoolsOpened;
  private volatile boolean disposed;
  private final CefBrowser cefBrowser = new CefBrowser() {
    @Override public String getURL() { return url; }
    @Override public void loadURL(String url) { JBCefBrowser.this.loadURL(url); }
  };
  private final CefFrame frame = () -> url;

  JBCefBrowser(JBCefBrowserBuilder builder) {
    client = builder.client != null ? builder.client : JBCefApp.getInstance().createClient();
    component.add(label, BorderLayout.CENTER);
    if (builder.url != null) loadURL(builder.url);
  }

  public static JBCefBrowserBuilder createBuilder() { return new JBCefBrowserBuilder(); }

  public void loadURL(String url) {
    if (disposed) return;
    CefRequest request = CefRequest.create();
    request.setURL(url);
    for (CefRequestHandler handler : client.getRequestHandlers(cefBrowser)) {
      if (handler.onBeforeBrowse(cefBrowser, frame, request, false, false)) return;
      CefResourceRequestHandler resourceHandler =
        handler.getResourceRequestHandler(cefBrowser, frame, request, true, false, null, new BoolRef());
      if (resourceHandler != null && resourceHandler.onBeforeResourceLoad(cefBrowser, frame, request)) return;
    }
    String shown = this.url = request.getURL();
    SwingUtilities.invokeLater(() -> label.setText(shown));
  }

  public String getURL() { return url; }
  public CefBrowser getCefBrowser() { return cefBrowser; }
  public JBCefClient getJBCefClient() { return client; }
  public JComponent getComponent() { return component; }
  public void openDevtools() { devtoolsOpened = true; }
  public boolean isDevtoolsOpened() { return devtoolsOpened; }

  @Override
  public void dispose() { disposed = true; }
}
