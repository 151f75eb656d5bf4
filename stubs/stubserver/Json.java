// Stands in for the JSON handling of the backend hosts (part of the backend stand-in BackendServer).
package stubserver;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Json {
    private final String s;
    private int i;

    private Json(String s) {
        this.s = s;
    }

    static Object parse(String s) {
        return new Json(s).value();
    }

    private void ws() {
        while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
    }

    private Object value() {
        ws();
        char c = s.charAt(i);
        if (c == '{') {
            Map<String, Object> m = new LinkedHashMap<>();
            i++;
            ws();
            if (s.charAt(i) == '}') { i++; return m; }
            do {
                String k = (String) value();
                ws();
                // Whatever character follows a key is skipped as the colon, with no check that it
                // is one, where JSON requires a colon.
                i++; // ':'
                m.put(k, value());
                ws();
            } while (s.charAt(i++) == ',');
            return m;
        }
        if (c == '[') {
            List<Object> l = new ArrayList<>();
            i++;
            ws();
            if (s.charAt(i) == ']') { i++; return l; }
            do {
                l.add(value());
                ws();
            } while (s.charAt(i++) == ',');
            return l;
        }
        if (c == '"') {
            StringBuilder b = new StringBuilder();
            i++;
            for (char ch; (ch = s.charAt(i++)) != '"'; ) {
                if (ch != '\\') { b.append(ch); continue; }
                ch = s.charAt(i++);
                switch (ch) {
                    case 'n' -> b.append('\n');
                    case 't' -> b.append('\t');
                    case 'r' -> b.append('\r');
                    case 'b' -> b.append('\b');
                    case 'f' -> b.append('\f');
                    case 'u' -> { b.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; }
                    default -> b.append(ch);
                }
            }
            return b.toString();
        }
        int st = i;
        while (i < s.length() && "{}[],:".indexOf(s.charAt(i)) < 0 && !Character.isWhitespace(s.charAt(i))) i++;
        String t = s.substring(st, i);
        switch (t) {
            case "true": return true;
            case "false": return false;
            case "null": return null;
        }
        // Digits with an optional minus become a Long ("7" gives 7L), and anything else goes to
        // Double.valueOf ("7.5" gives 7.5), so a bare word fails there with NumberFormatException.
        return t.matches("-?\\d+") ? (Object) Long.valueOf(t) : Double.valueOf(t);
    }

    static String write(Object o) {
        StringBuilder b = new StringBuilder();
        write(o, b);
        return b.toString();
    }

    private static void write(Object o, StringBuilder b) {
        if (o instanceof Map<?, ?> m) {
            b.append('{');
            String sep = "";
            for (Map.Entry<?, ?> e : m.entrySet()) {
                b.append(sep);
                quote(e.getKey().toString(), b);
                b.append(':');
                write(e.getValue(), b);
                sep = ",";
            }
            b.append('}');
        } else if (o instanceof Collection<?> l) {
            b.append('[');
            String sep = "";
            for (Object e : l) {
                b.append(sep);
                write(e, b);
                sep = ",";
            }
            b.append(']');
        } else if (o instanceof String x) {
            quote(x, b);
        } else {
            b.append(o);
        }
    }

    private static void quote(String x, StringBuilder b) {
        b.append('"');
        for (char c : x.toCharArray()) {
            if (c == '"' || c == '\\') b.append('\\').append(c);
            else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
            else b.append(c);
        }
        b.append('"');
    }
}
