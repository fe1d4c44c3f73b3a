#!/usr/bin/env python3
"""Rewrites the R classes aapt made, the way the Android build links a library's R:
- the app's R (the manifest's package) and the project's own extra packages keep every resource;
- each library package's R holds the fields its AAR's R.txt lists, with the ids of the packaged table;
- styleables get back the framework attributes newer than API 29 that fix-aar-res.py had to drop
  (android:lStar, ...): their ids come from the R.txt arrays, the arrays stay sorted and each index
  field is renumbered, so a library that reads ColorStateListItem_android_lStar finds it.
Usage: fix-r.py <generated R folder> <aars folder> <app package> [own packages, colon-separated]
"""
import os, re, sys


def parse_r(path):
    """-> {type: {name: value string}}, styleable arrays {name: [ints]}"""
    fields, arrays = {}, {}
    cls = None
    text = open(path, encoding="utf-8").read()
    for m in re.finditer(r"public static final class (\w+)|public static final int\[\] (\w+)\s*=\s*\{([^}]*)\}|public static final int (\w+)\s*=\s*([^;]+);", text):
        if m.group(1):
            cls = m.group(1)
            fields.setdefault(cls, {})
        elif m.group(2):
            arrays[m.group(2)] = [int(x, 0) for x in m.group(3).replace("\n", " ").split(",") if x.strip()]
        else:
            fields[cls][m.group(4)] = m.group(5).strip()
    return fields, arrays


def parse_rtxt(path):
    rows = []
    for line in open(path, encoding="utf-8"):
        m = re.match(r"int(\[\])? (\w+) (\w+) (.*)", line.strip())
        if m:
            rows.append((bool(m.group(1)), m.group(2), m.group(3), m.group(4)))
    return rows


def styleable_fix(fields, arrays, rtxts):
    """Adds missing framework attrs to the styleable arrays; renumbers their index fields."""
    st = fields.setdefault("styleable", {})
    wanted = {}  # styleable -> {index field: attr id}
    for rows in rtxts:
        rarrays = {name: [int(x, 0) for x in val.strip("{} ").split(",") if x.strip()] for is_arr, t, name, val in rows if is_arr and t == "styleable"}
        for is_arr, t, name, val in rows:
            if is_arr or t != "styleable":
                continue
            for arr_name in rarrays:
                if name.startswith(arr_name + "_android_") and arr_name in arrays and name not in st:
                    idx = int(val, 0)
                    if idx < len(rarrays[arr_name]):
                        wanted.setdefault(arr_name, {})[name] = rarrays[arr_name][idx]
    for arr_name, extra in wanted.items():
        old = arrays[arr_name]
        by_field = {}
        for f, v in st.items():
            if f.startswith(arr_name + "_") and v.isdigit() and int(v) < len(old):
                # the longest styleable name owns the field (Foo_Bar_x belongs to Foo_Bar, not Foo)
                owner = max((a for a in arrays if f.startswith(a + "_")), key=len)
                if owner == arr_name:
                    by_field[f] = old[int(v)]
        by_field.update(extra)
        new = sorted(set(old) | set(extra.values()))
        arrays[arr_name] = new
        for f, attr in by_field.items():
            st[f] = str(new.index(attr))


def write_r(path, pkg, fields, arrays, only=None):
    """only: {type: [names]} from an R.txt, or None for every field"""
    out = ["package %s;" % pkg, "", "public final class R {"]
    types = sorted(set(fields) | ({"styleable"} if arrays else set()))
    if only is not None:
        types = sorted(only)
    for t in types:
        if t == "styleable_arrays":
            continue
        names = sorted(fields.get(t, {})) if only is None else only[t]
        body = []
        for name in names:
            value = fields.get(t, {}).get(name)
            if value is None:
                # dropped by the rewrite (a dimen made a fraction, a v30+ only resource): same name elsewhere, else 0
                value = next((fields[o][name] for o in fields if name in fields[o]), "0")
            body.append("        public static final int %s = %s;" % (name, value))
        if t == "styleable":
            arr_names = sorted(arrays) if only is None else only.get("styleable_arrays", [])
            for a in arr_names:
                ids = arrays.get(a, [])
                body.append("        public static final int[] %s = { %s };" % (a, ", ".join("0x%08x" % i for i in ids)))
        out.append("    public static final class %s {" % t)
        out.extend(body)
        out.append("    }")
    out.append("}")
    os.makedirs(os.path.dirname(path), exist_ok=True)
    open(path, "w", encoding="utf-8").write("\n".join(out) + "\n")


def main():
    gen, aars, app_pkg = sys.argv[1], sys.argv[2], sys.argv[3]
    own = [p for p in (sys.argv[4] if len(sys.argv) > 4 else "").split(":") if p]
    app_path = os.path.join(gen, *app_pkg.split("."), "R.java")
    fields, arrays = parse_r(app_path)
    libs = []
    for d in sorted(os.listdir(aars)):
        rt = os.path.join(aars, d, "R.txt")
        man = os.path.join(aars, d, "AndroidManifest.xml")
        if os.path.isfile(rt) and os.path.getsize(rt) > 0 and os.path.isfile(man):
            m = re.search(r'package="([^"]+)"', open(man, encoding="utf-8").read())
            if m:
                libs.append((m.group(1), parse_rtxt(rt)))
    styleable_fix(fields, arrays, [rows for _, rows in libs])
    # drop every R aapt wrote, then write the app's, the own packages' and the libraries' own
    for root, _, names in os.walk(gen, topdown=False):
        for n in names:
            os.remove(os.path.join(root, n))
        if root != gen:
            os.rmdir(root)
    for pkg in [app_pkg] + own:
        write_r(os.path.join(gen, *pkg.split("."), "R.java"), pkg, fields, arrays)
    merged = {}
    for pkg, rows in libs:
        if pkg == app_pkg or pkg in own:
            continue
        only = merged.setdefault(pkg, {})
        for is_arr, t, name, _ in rows:
            key = "styleable_arrays" if is_arr else t
            lst = only.setdefault(key, [])
            if name not in lst:
                lst.append(name)
            if is_arr:
                only.setdefault("styleable", [])
    for pkg, only in merged.items():
        write_r(os.path.join(gen, *pkg.split("."), "R.java"), pkg, fields, arrays, only)


if __name__ == "__main__":
    main()
