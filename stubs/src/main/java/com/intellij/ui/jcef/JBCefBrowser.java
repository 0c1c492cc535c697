// Stand-in of the IDE's JBCefBrowser: it renders nothing. A URL to load goes through its client's request handlers
// (navigation, then resource load, which may change or cancel it); the browser keeps the resulting URL and shows it
// in its component. Any real browser can load that URL.
package com.intellij.ui.jcef;

import com.intellij.openapi.Disposable;
import org.cef.browser.CefBrowser;
import org.cef.browser.CefFrame;
import org.cef.handler.CefRequestHandler;
import org.cef.handler.CefResourceRequestHandler;
import org.cef.misc.BoolRef;
import org.cef.network.CefRequest;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import java.awt.BorderLayout;

public class JBCefBrowser implements Disposable {
  private final JBCefClient client;
  private final JPanel component = new JPanel(new BorderLayout());
  private final JLabel label = new JLabel();
  private volatile String url;
  private volatile boolean devtoolsOpened;
  private volatile boolean disposed;
  private final CefBrowser cefBrowser = new CefBrowser() {
    @Override
    public String getURL() { return url; }

    @Override
    public void loadURL(String url) { JBCefBrowser.this.loadURL(url); }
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
    this.url = request.getURL();
    String shown = this.url;
    SwingUtilities.invokeLater(() -> label.setText(shown));
  }

  public String getURL() { return url; }

  public CefBrowser getCefBrowser() { return cefBrowser; }

  public JBCefClient getJBCefClient() { return client; }

  public JComponent getComponent() { return component; }

  public void openDevtools() { devtoolsOpened = true; }

  public boolean isDevtoolsOpened() { return devtoolsOpened; }

  public boolean isDisposed() { return disposed; }

  @Override
  public void dispose() { disposed = true; }
}
