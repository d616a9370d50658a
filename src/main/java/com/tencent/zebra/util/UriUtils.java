package com.tencent.zebra.util;

import android.net.Uri;

import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Uri helpers.
 */
public class UriUtils {

    /**
     * Decoded names of the query parameters of a hierarchical uri, in their order; empty for
     * an opaque uri (such as "watermark:abc") or one without a query.
     */
    public static Set<String> getQueryParameterNames(Uri uri) throws UnsupportedEncodingException {
        // Only hierarchical uris have a query that Uri can parse.
        if (uri == null || uri.isOpaque()) {
            return Collections.emptySet();
        }
        String query = uri.getEncodedQuery();
        if (query == null) {
            return Collections.emptySet();
        }
        // Keeps the order of first appearance and holds a repeated name once.
        Set<String> names = new LinkedHashSet<String>();
        int start = 0;
        do {
            int next = query.indexOf('&', start);
            int end = (next == -1) ? query.length() : next;
            int separator = query.indexOf('=', start);
            // An '=' after the next '&' belongs to a later parameter, so this name runs to the
            // '&'.
            if (separator > end || separator == -1) {
                separator = end;
            }
            // Empty names are skipped. For example, "a=1&&b&=2" gives {a, b}.
            if (separator > start) {
                names.add(Uri.decode(query.substring(start, separator)));
            }
            start = end + 1;
        } while (start < query.length());
        return Collections.unmodifiableSet(names);
    }
}
