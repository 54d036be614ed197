/*
 * Test helpers that reach outside the app. act posts a JSON command to the backend replacement and
 * returns its reply, and payShownOrder builds the pay command from the top activity's url. items
 * walks a view tree and collects the contents of matching list adapters.
 */
package start;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.RecyclerView;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import app.adapter.BaseRecyclerAdapter;

/** For tests: another account acts through the backend's control endpoint, and what a screen's lists hold. */
public final class Backend {
    private Backend() {
    }

    /** POST standin/act with the JSON fields {as, action, ...}; the answer's text. */
    public static String act(String json) throws Exception {
        // The property's value is joined to standin/act with no separator, so it must end with a
        // slash.
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("app.server.url") + "standin/act").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        // Reading the reply throws IOException on an error status, and the \A delimiter makes
        // next() return the whole body as one token.
        try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
            return in.useDelimiter("\\A").next();
        }
    }

    /** The backend pays the order that the pay page on top shows (its url ends with the order's id), as the payment provider would. */
    public static String payShownOrder(AppDriver app) throws Exception {
        String url = app.top().getIntent().getStringExtra("url");
        // For a url ending in /pay/42 the id is 42, and a url with no slash is taken whole.
        return act("{\"action\":\"pay\",\"id\":\"" + url.substring(url.lastIndexOf('/') + 1) + "\"}");
    }

    /** The items of every list under view whose adapter (or a part of it) is of the given type. */
    public static List<Object> items(View view, Class<?> adapterType) {
        List<Object> out = new ArrayList<>();
        if (view instanceof RecyclerView) {
            RecyclerView.Adapter<?> a = ((RecyclerView) view).getAdapter();
            List<RecyclerView.Adapter<?>> parts = new ArrayList<>();
            // Only one level of a ConcatAdapter is opened.
            if (a instanceof ConcatAdapter) parts.addAll(((ConcatAdapter) a).getAdapters());
            else if (a != null) parts.add(a);
            for (RecyclerView.Adapter<?> p : parts)
                if (adapterType.isInstance(p) && ((BaseRecyclerAdapter<?, ?>) p).getItems() != null) out.addAll(((BaseRecyclerAdapter<?, ?>) p).getItems());
        }
        // RecyclerView is also a ViewGroup, so its children are searched too, and results come
        // depth first.
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(items(((ViewGroup) view).getChildAt(i), adapterType));
        return out;
    }
}
