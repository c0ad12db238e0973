package app.home;

/**
 * What a WebViewUrlHandler hands approved-host URLs to; HostRef is the one kind there is.
 */
public interface WebDelegate {
}
