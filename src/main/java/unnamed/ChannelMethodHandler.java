/*
 * Handles platform channel calls on one of two routes fixed at construction. Route 0 answers
 * "open": it checks the action and value against one rule per action, launches the matching dial
 * or view intent, and replies true or false. Any other route answers "savePdf" and "saveCsv": it
 * checks the file name and bytes, parks the caller's result and bytes on the activity, and opens
 * the system create-document picker. A parked result blocks further exports, so a second request
 * gets "busy". Every rejection replies with an error code rather than throwing.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;

import com.privario.privario_merchant.MainActivity;

import java.net.URI;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

public final class ChannelMethodHandler implements MethodCallHandler {
    public final MainActivity activity;
    /**
     * Value 0 selects the open handler; any other value falls to the switch's default export
     * handler.
     */
    public final int routeId;

    public ChannelMethodHandler(MainActivity mainActivity, int route) {
        this.routeId = route;
        this.activity = mainActivity;
    }

    @Override // unnamed.MethodCallHandler
    public final void onMethodCall(MethodCall methodCall, MethodResult methodResult) {
        switch (this.routeId) {
            case 0: {
                if (!Utils.equal(methodCall.method, "open")) {
                    methodResult.notImplemented();
                    return;
                }
                String action = (String) methodCall.argument("action");
                String value = (String) methodCall.argument("value");
                // A missing value becomes "", which fails every action rule below, so such a call
                // ends with invalid_action.
                if (value == null) {
                    value = "";
                }
                // Stays null unless one branch accepts the input; null is the single rejection
                // signal checked after the chain.
                Intent intent = null;
                // The value must be 8 to 15 digits with no leading zero and no plus sign, because
                // the "+" is added here; for example "12345678" dials "tel:+12345678".
                if (Utils.equal(action, "dial") && Pattern.compile("[1-9][0-9]{7,14}").matcher(value).matches()) {
                    intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:+".concat(value)));
                } else if (Utils.equal(action, "whatsapp") && Pattern.compile("[1-9][0-9]{7,14}").matcher(value).matches()) {
                    // Uses the same digit rule as dial; the number is appended to the fixed link
                    // base in the string.
                    intent = new Intent("android.intent.action.VIEW", Uri.parse("https://wa.me/".concat(value)));
                } else if (Utils.equal(action, "memo")) {
                    String originArg = (String) methodCall.argument("origin");
                    String origin = originArg == null ? "" : originArg;
                    // Failures while parsing count as a rejected link.
                    Object calculate;
                    try {
                        // new URI throws on malformed input; the catch below turns that into a
                        // rejection.
                        URI uri = new URI(value);
                        String host = uri.getHost();
                        boolean allowed = false;
                        if (host != null) {
                            String concat = "https://".concat(host);
                            String path = uri.getPath();
                            if (path == null) {
                                path = "";
                            }
                            // The URL must be at most 2048 characters, use https, carry no user
                            // info and use the default or 443 port. Its host must match the
                            // origin, not be the excluded merchant host, and be a single lowercase
                            // label under the fixed parent domain. For example, label "shop-1"
                            // passes, while "1shop" (leading digit) and "a.b" (two labels) fail.
                            if (value.length() <= 2048 && Utils.equal(uri.getScheme(), "https") && uri.getRawUserInfo() == null
                                    && (uri.getPort() == -1 || uri.getPort() == 443) && concat.equals(origin)
                                    && !host.equals("merchant.shopco.example")
                                    && Pattern.compile("[a-z][a-z0-9]*(?:-[a-z0-9]+)*\\.shopco\\.example").matcher(host).matches()) {
                                // getPath is decoded, so escapes are judged after decoding.
                                // Anything after /receipt/, /invoice/ or /r/ passes, while the /i/
                                // form needs a 1 to 100 character token and exactly 20 lowercase
                                // hex characters.
                                allowed = path.startsWith("/receipt/") || path.startsWith("/invoice/") || path.startsWith("/r/")
                                        || Pattern.compile("/i/[A-Za-z0-9_-]{1,100}/[a-f0-9]{20}").matcher(path).matches();
                            }
                        }
                        calculate = allowed;
                    } catch (Throwable th) {
                        calculate = new ThrowableHolder(th);
                    }
                    // calculate holds either a Boolean or a ThrowableHolder; mapping the holder to
                    // FALSE lets the cast below succeed.
                    if (calculate instanceof ThrowableHolder) {
                        calculate = Boolean.FALSE;
                    }
                    if (((Boolean) calculate).booleanValue()) {
                        intent = new Intent("android.intent.action.VIEW", Uri.parse(value));
                    }
                } else if (Utils.equal(action, "storefront_memo")) {
                    // Unlike memo, this accepts any public-looking host that matches the origin.
                    // It also requires no port, no query and no fragment, and a full match on the
                    // raw path.
                    String originArg = (String) methodCall.argument("origin");
                    String origin = originArg == null ? "" : originArg;
                    Object calculate;
                    try {
                        URI uri = new URI(value);
                        String host = uri.getHost();
                        boolean allowed = false;
                        if (host != null) {
                            String rawPath = uri.getRawPath();
                            // The host must be dot-separated lowercase labels that do not start or
                            // end with '-', ending in a 2 to 63 letter label. For example
                            // "shop.example.com" passes, "localhost" fails for lacking a dot, and
                            // ".local" hosts are refused separately.
                            if (rawPath != null && value.length() <= 2048 && Utils.equal(uri.getScheme(), "https")
                                    && uri.getRawUserInfo() == null && uri.getPort() == -1
                                    && uri.getRawQuery() == null && uri.getRawFragment() == null
                                    && origin.equals("https://".concat(host)) && !host.endsWith(".local")
                                    && Pattern.compile("(?:[a-z0-9](?:[a-z0-9-]*[a-z0-9])?\\.)+[a-z]{2,63}").matcher(host).matches()) {
                                // The raw, undecoded path is matched, and '%' is not an allowed
                                // character, so any escaped path fails. For example "/r/AbC_1"
                                // passes, while "/r/a/b" fails on the extra slash.
                                allowed = Pattern.compile("/(?:(?:receipt|invoice|r)/[A-Za-z0-9_-]{1,160}|i/[A-Za-z0-9_-]{1,100}/[a-f0-9]{20})").matcher(rawPath).matches();
                            }
                        }
                        calculate = allowed;
                    } catch (Throwable th) {
                        calculate = new ThrowableHolder(th);
                    }
                    if (calculate instanceof ThrowableHolder) {
                        calculate = Boolean.FALSE;
                    }
                    if (((Boolean) calculate).booleanValue()) {
                        intent = new Intent("android.intent.action.VIEW", Uri.parse(value));
                    }
                } else if (Utils.equal(action, "tracking_export")) {
                    String origin = (String) methodCall.argument("origin");
                    if (origin == null) {
                        origin = "";
                    }
                    // The origin must be a one-label subdomain of the fixed parent domain, other
                    // than the merchant host. The value must then equal that origin plus one of
                    // the five listed paths exactly, so no other path, query or spelling is
                    // accepted.
                    if (!origin.equals("https://merchant.shopco.example")
                            && Pattern.compile("https://[a-z][a-z0-9]*(?:-[a-z0-9]+)*\\.shopco\\.example").matcher(origin).matches()) {
                        List feedPaths = Lists.of(new String[]{"/sitemap.xml", "/facebook-product-feed.xml",
                                "/facebook-product-feed-products.xml", "/robots.txt",
                                "/facebook-product-feed.xml?mode=products"});
                        Iterator it = feedPaths.iterator();
                        while (it.hasNext()) {
                            if (value.equals(origin + it.next())) {
                                intent = new Intent("android.intent.action.VIEW", Uri.parse(value));
                                break;
                            }
                        }
                    }
                } else if (Utils.equal(action, "resell_video")) {
                    Object calculate;
                    try {
                        URI uri = new URI(value);
                        int length = value.length();
                        boolean allowed = false;
                        // The check is length 1 to 4096, then an https scheme compared
                        // case-insensitively, then a non-empty host, no user info, and port absent
                        // or 443.
                        if (1 <= length && length < 4097) {
                            String scheme = uri.getScheme();
                            if (scheme != null && scheme.equalsIgnoreCase("https")) {
                                String host = uri.getHost();
                                if (host != null && host.length() != 0 && uri.getRawUserInfo() == null
                                        && (uri.getPort() == -1 || uri.getPort() == 443)) {
                                    String rawAuthority = uri.getRawAuthority();
                                    // Rejects '%' in the raw authority, a backslash anywhere, and
                                    // any character at or below space, which covers control
                                    // characters and spaces.
                                    if (!Strings.contains(rawAuthority, '%') && !Strings.contains(value, '\\')) {
                                        allowed = true;
                                        for (int index = 0; index < value.length(); index++) {
                                            if (value.charAt(index) <= ' ') {
                                                allowed = false;
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        calculate = allowed;
                    } catch (Throwable th) {
                        calculate = new ThrowableHolder(th);
                    }
                    if (calculate instanceof ThrowableHolder) {
                        calculate = Boolean.FALSE;
                    }
                    if (((Boolean) calculate).booleanValue()) {
                        intent = new Intent("android.intent.action.VIEW", Uri.parse(value));
                    }
                } else if (Utils.equal(action, "wallet_checkout")) {
                    Object arguments = methodCall.arguments;
                    Map map = arguments instanceof Map ? (Map) arguments : null;
                    // The argument map's keys must be exactly action and value; an extra key such
                    // as origin rejects the call before the URL is parsed.
                    if (Utils.equal(map != null ? map.keySet() : null, Preconditions.setOf(new String[]{"action", "value"}))) {
                        Object calculate;
                        try {
                            URI uri = new URI(value);
                            String host = uri.getHost();
                            boolean allowed = false;
                            if (host != null) {
                                // Lowercases with Locale.ROOT so host matching does not depend on
                                // the device language.
                                String lowerCase = host.toLowerCase(Locale.ROOT);
                                int length = value.length();
                                if (1 <= length && length < 4097 && Utils.equal(uri.getScheme(), "https")
                                        && uri.getRawUserInfo() == null && uri.getPort() == -1) {
                                    String rawAuthority = uri.getRawAuthority();
                                    if (!Strings.contains(rawAuthority, '%') && !Strings.contains(value, '\\')) {
                                        boolean clean = true;
                                        for (int index = 0; index < value.length(); index++) {
                                            char charAt = value.charAt(index);
                                            // Unlike resell_video, this also rejects DEL (127).
                                            if (charAt <= ' ' || charAt == 127) {
                                                clean = false;
                                                break;
                                            }
                                        }
                                        if (clean) {
                                            List walletHosts = Lists.of(new String[]{"eps.com.bd", "bkash.com", "bka.sh"});
                                            for (String walletHost : (List<String>) walletHosts) {
                                                // Accepts a listed host exactly or with a dot before
                                                // it; for a listed host h, "pay.h" passes but "payh"
                                                // does not.
                                                if (lowerCase.equals(walletHost) || lowerCase.endsWith("." + walletHost)) {
                                                    allowed = true;
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            calculate = allowed;
                        } catch (Throwable th) {
                            calculate = new ThrowableHolder(th);
                        }
                        if (calculate instanceof ThrowableHolder) {
                            calculate = Boolean.FALSE;
                        }
                        if (((Boolean) calculate).booleanValue()) {
                            intent = new Intent("android.intent.action.VIEW", Uri.parse(value));
                        }
                    }
                }
                // Also reached for unknown or missing actions, since no branch builds an intent
                // for them.
                if (intent == null) {
                    methodResult.error("invalid_action", "Contact or memo identity is invalid", null);
                    return;
                }
                // startActivity throws when no app can handle the intent; that case is reported as
                // success(false), not as an error.
                try {
                    this.activity.startActivity(intent);
                    methodResult.success(Boolean.TRUE);
                    return;
                } catch (Exception e) {
                    methodResult.success(Boolean.FALSE);
                    return;
                }
            }
            default: {
                List exportMethods = Lists.of(new String[]{"savePdf", "saveCsv"});
                String method = methodCall.method;
                if (!exportMethods.contains(method)) {
                    methodResult.notImplemented();
                    return;
                }
                // Only one export can be parked on the activity at a time.
                if (activity.pendingResult != null) {
                    methodResult.error("busy", "An export is already open", null);
                    return;
                }
                byte[] bytes = (byte[]) methodCall.argument("bytes");
                boolean isCsv = Utils.equal(method, "saveCsv");
                String name = (String) methodCall.argument("name");
                // A missing name defaults to "invoice.pdf" for PDFs but to "" for CSV, which fails
                // the CSV name pattern and rejects the call.
                if (name == null) {
                    name = isCsv ? "" : "invoice.pdf";
                }
                boolean valid;
                // A CSV name must be one of four fixed names, and the size must be from 3 up to
                // 16777216 bytes.
                if (isCsv) {
                    // CSV exports must start with a UTF-8 byte order mark.
                    valid = Pattern.compile("shopco-erp-(profit|courier|returns|cost)\\.csv").matcher(name).matches()
                            && bytes != null && bytes.length >= 3 && bytes.length < 16777217
                            && bytes[0] == -17 && bytes[1] == -69 && bytes[2] == -65;
                } else {
                    // The PDF name must be 1 to 80 safe characters plus ".pdf", and the body 5 to
                    // 33554432 bytes starting with "%PDF-". The length check runs before new
                    // String reads five bytes, so short arrays are rejected instead of throwing.
                    valid = Pattern.compile("[A-Za-z0-9_-]{1,80}\\.pdf").matcher(name).matches()
                            && bytes != null && bytes.length >= 5 && bytes.length < 33554433
                            && new String(bytes, 0, 5, Encodings.CHARSET).equals("%PDF-");
                }
                if (!valid) {
                    methodResult.error("invalid_document", "Invalid document", null);
                    return;
                }
                // The result and bytes are stored before launching so they are in place when the
                // picker returns; the cast requires methodResult to be a Result.
                activity.pendingResult = (Result) methodResult;
                activity.pendingData = bytes;
                try {
                    Intent intent = new Intent("android.intent.action.CREATE_DOCUMENT");
                    intent.addCategory("android.intent.category.OPENABLE");
                    intent.setType(isCsv ? "text/csv" : "application/pdf");
                    intent.putExtra("android.intent.extra.TITLE", name);
                    // 7419 is the request code under which the picker's outcome comes back to the
                    // activity.
                    activity.startActivityForResult(intent, 7419);
                    return;
                } catch (Exception e) {
                    // When the picker cannot launch, finishSave gets the message and false while
                    // the parked result is still set.
                    activity.finishSave("Could not open the document picker", false);
                    return;
                }
            }
        }
    }
}
