/*
 * Generates Java binding classes from layout XML at build time. main first scans
 * DataBinderMapper.java for layout-to-class pairs and fills the static mapped table. Then, for
 * each class not already in the source tree, it parses the layout, gathers the views that have ids
 * with collect, and renders the class with generate. collect reads mapped to type include tags, so
 * the table must be complete before any layout is processed.
 */
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Build step: writes a binding class for each layout of DataBinderMapper whose class is not
 * in the source tree, in the shape of the committed ones: a public final field per view with
 * an id, the included layout's binding for an include, bind/inflate and the tag check.
 * Usage: java GenBindings.java <java src> <res> <out>
 */
public class GenBindings {
    static final String PKG = "com.fenbenor.kongfushanghu";
    static final String A = "http://schemas.android.com/apk/res/android";
    /**
     * Layout name to binding class, in mapper order; main fills it and collect reads it. A layout
     * listed twice keeps its first position but takes the later class.
     */
    static Map<String, String> mapped = new LinkedHashMap<>();

    public static void main(String[] args) throws Exception {
        Path src = Path.of(args[0]), res = Path.of(args[1]), out = Path.of(args[2]);
        String mapper = Files.readString(src.resolve("android/databinding/DataBinderMapper.java"));
        // Captures the layout name and the class from each branch shaped case R.layout.name: {
        // return Cls.bind. Any whitespace, line breaks included, may separate the brace from
        // return.
        Matcher m = Pattern.compile("case R\\.layout\\.(\\w+): \\{\\s*return (\\w+)\\.bind").matcher(mapper);
        while (m.find()) {
            mapped.put(m.group(1), m.group(2));
        }
        Path dir = out.resolve(PKG.replace('.', '/') + "/databinding");
        Files.createDirectories(dir);
        for (Map.Entry<String, String> e : mapped.entrySet()) {
            String cls = e.getValue();
            if (Files.exists(src.resolve(PKG.replace('.', '/') + "/databinding/" + cls + ".java"))) {
                continue;
            }
            File xml = res.resolve("layout/" + e.getKey() + ".xml").toFile();
            String code = generate(e.getKey(), cls, xml);
            Path target = dir.resolve(cls + ".java");
            // Writing only on a change leaves an unchanged file, and its timestamp, untouched.
            if (!Files.exists(target) || !Files.readString(target).equals(code)) {
                Files.writeString(target, code);
            }
        }
    }

    /**
     * A dotted tag is already a full class name. Four tags map to android.view, WebView maps to
     * android.webkit, and every other plain tag maps to android.widget, so LinearLayout becomes
     * android.widget.LinearLayout.
     */
    static String type(String tag) {
        if (tag.contains(".")) {
            return tag;
        }
        switch (tag) {
            case "View": case "SurfaceView": case "TextureView": case "ViewStub":
                return "android.view." + tag;
            case "WebView":
                return "android.webkit.WebView";
            default:
                return "android.widget." + tag;
        }
    }

    /**
     * Drops underscores and upper-cases the character after each one, except after leading
     * underscores, where up stays false while the builder is empty. So tv_details_money gives
     * tvDetailsMoney, _top_bar gives topBar, and a__b gives aB.
     */
    static String camel(String id) {
        StringBuilder b = new StringBuilder();
        boolean up = false;
        for (char c : id.toCharArray()) {
            if (c == '_') {
                up = b.length() > 0;
            } else {
                b.append(up ? Character.toUpperCase(c) : c);
                up = false;
            }
        }
        return b.toString();
    }

    static void collect(Element el, List<String[]> views) {
        String id = el.getAttributeNS(A, "id");
        if (id.startsWith("@+id/") || id.startsWith("@id/")) {
            String name = id.substring(id.indexOf('/') + 1);
            boolean seen = views.stream().anyMatch(v -> v[0].equals(name));
            if (!seen) {
                String t;
                if (el.getTagName().equals("include")) {
                    String layout = el.getAttribute("layout").replace("@layout/", "");
                    // A mapped include is marked include:Cls so generate binds it; an unmapped
                    // include becomes a plain View.
                    t = mapped.containsKey(layout) ? "include:" + mapped.get(layout) : "android.view.View";
                } else {
                    t = type(el.getTagName());
                }
                views.add(new String[]{name, t});
            }
        }
        for (Node n = el.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                collect((Element) n, views);
            }
        }
    }

    static String generate(String layout, String cls, File xml) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        Element root = f.newDocumentBuilder().parse(xml).getDocumentElement();
        List<String[]> views = new ArrayList<>();
        collect(root, views);
        // True only when the root itself supplied views[0], which collect always visits first.
        boolean rootHasId = !views.isEmpty() && views.get(0)[0].equals(
                root.getAttributeNS(A, "id").replaceAll("^@\\+?id/", ""));
        StringBuilder s = new StringBuilder();
        s.append("package ").append(PKG).append(".databinding;\n\n")
                .append("import android.databinding.DataBindingComponent;\n")
                .append("import android.databinding.DataBindingUtil;\n")
                .append("import android.databinding.ViewDataBinding;\n")
                .append("import android.util.SparseIntArray;\n")
                .append("import android.view.LayoutInflater;\n")
                .append("import android.view.View;\n")
                .append("import android.view.ViewGroup;\n\n")
                .append("import ").append(PKG).append(".R;\n\n")
                .append("/** Generated by build/GenBindings.java from layout/").append(layout).append(".xml. */\n")
                .append("public class ").append(cls).append(" extends ViewDataBinding {\n")
                .append("    private static final SparseIntArray sViewsWithIds = new SparseIntArray();\n\n")
                .append("    static {\n");
        // Slot 0 of the bindings array is always the root. With a root id, the root's entry is
        // slot 0; otherwise views start at 1. Example: no root id and views a, b give a at 1, b at
        // 2 and an array of 3; root id r with views r, a gives r at 0, a at 1 and an array of 2.
        int first = rootHasId ? 0 : 1;
        for (int i = 0; i < views.size(); i++) {
            // The root slot is left out of sViewsWithIds; every other view is registered by its
            // R.id.
            if (i + first > 0) {
                s.append("        sViewsWithIds.put(R.id.").append(views.get(i)[0]).append(", ").append(i + first).append(");\n");
            }
        }
        s.append("    }\n\n");
        for (String[] v : views) {
            s.append("    public final ").append(v[1].replace("include:", "")).append(' ').append(camel(v[0])).append(";\n");
        }
        // The emitted constructor clears the root's tag after mapBindings fills the slots; that
        // tag is the layout/<name>_0 marker that bind checks.
        s.append("\n    public ").append(cls).append("(DataBindingComponent bindingComponent, View root) {\n")
                .append("        super(bindingComponent, root, 0);\n")
                .append("        final Object[] bindings = mapBindings(bindingComponent, root, ")
                .append(views.size() + first).append(", null, sViewsWithIds);\n")
                .append("        ((View) bindings[0]).setTag(null);\n");
        for (int i = 0; i < views.size(); i++) {
            String[] v = views.get(i);
            String b = "bindings[" + (i + first) + "]";
            s.append("        this.").append(camel(v[0])).append(" = ");
            // An included binding is created only for a non-null slot; otherwise the field stays
            // null.
            if (v[1].startsWith("include:")) {
                String inc = v[1].substring(8);
                s.append(b).append(" == null ? null : ").append(inc).append(".bind((View) ").append(b).append(", bindingComponent);\n");
            } else {
                s.append('(').append(v[1]).append(") ").append(b).append(";\n");
            }
        }
        // All fields are assigned before setRootTag and invalidateAll run. The emitted members
        // that follow have fixed bodies, because the class holds no variables. The static bind
        // throws RuntimeException for any view whose tag is not layout/<name>_0.
        s.append("        setRootTag(root);\n        invalidateAll();\n    }\n\n")
                .append("    @Override\n    public void invalidateAll() {\n        requestRebind();\n    }\n\n")
                .append("    @Override\n    public boolean hasPendingBindings() {\n        return false;\n    }\n\n")
                .append("    public boolean setVariable(int variableId, Object variable) {\n        return false;\n    }\n\n")
                .append("    @Override\n    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {\n        return false;\n    }\n\n")
                .append("    @Override\n    protected void executeBindings() {\n    }\n\n")
                .append("    public static ").append(cls).append(" inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {\n")
                .append("        return DataBindingUtil.inflate(inflater, R.layout.").append(layout).append(", root, attachToRoot);\n    }\n\n")
                .append("    public static ").append(cls).append(" inflate(LayoutInflater inflater) {\n")
                .append("        return bind(inflater.inflate(R.layout.").append(layout).append(", null, false), DataBindingUtil.getDefaultComponent());\n    }\n\n")
                .append("    public static ").append(cls).append(" bind(View view) {\n")
                .append("        return bind(view, DataBindingUtil.getDefaultComponent());\n    }\n\n")
                .append("    public static ").append(cls).append(" bind(View view, DataBindingComponent bindingComponent) {\n")
                .append("        if (!\"layout/").append(layout).append("_0\".equals(view.getTag())) {\n")
                .append("            throw new RuntimeException(\"view tag isn't correct on view:\" + view.getTag());\n        }\n")
                .append("        return new ").append(cls).append("(bindingComponent, view);\n    }\n}\n");
        return s.toString();
    }
}
