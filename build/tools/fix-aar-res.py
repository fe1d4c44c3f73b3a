#!/usr/bin/env python3
"""Rewrites the res/ of the unpacked AARs (target/aars/*/res) into a form Debian's aapt v1 reads,
linking against framework-res.apk (API 29):
- values: <id name="x"/> becomes <item type="id" name="x"/>; <macro> is inlined and dropped;
  <dimen>N%</dimen> becomes a fraction;
- framework attributes newer than API 29 (android:lStar, ...) are dropped from styleables, styles and
  XML attributes, and format= is dropped from android: attrs inside a declare-styleable;
- resource folders qualified -v30 and above are deleted;
- layouts refer to an id before declaring it: "@id/x" becomes "@+id/x".
The R fields the libraries' own classes read are restored after aapt by fix-r.py (from each R.txt).
Usage: fix-aar-res.py <aars folder>
"""
import os, re, shutil, subprocess, sys

FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"


def framework_attrs():
    out = subprocess.run(["aapt", "dump", "resources", FRAMEWORK], capture_output=True, text=True).stdout
    return set(re.findall(r"spec resource 0x0101\w+ android:attr/(\w+):", out))


def api_level(qualifiers):
    m = re.search(r"-v(\d+)(-|$)", qualifiers)
    return int(m.group(1)) if m else 0


def fix_values(text, attrs, macros, fractions):
    text = re.sub(r"<id(\s[^>]*?)/>", r'<item type="id"\1/>', text)
    text = re.sub(r"<id(\s[^>]*?)>(.*?)</id>", r'<item type="id"\1>\2</item>', text, flags=re.S)
    text = re.sub(r"\s*<macro\b[^>]*>.*?</macro>", "", text, flags=re.S)
    text = re.sub(r"\s*<macro\b[^>]*/>", "", text)

    def new_attr(m):
        return m.group(0) if m.group(1) in attrs else ""
    # framework attrs newer than API 29: styleable entries and style items
    text = re.sub(r'\s*<attr\s+name="android:(\w+)"[^>]*/>', new_attr, text)
    text = re.sub(r'\s*<attr\s+name="android:(\w+)"[^>]*>.*?</attr>', new_attr, text, flags=re.S)
    text = re.sub(r'\s*<item\s+name="android:(\w+)"[^>]*>.*?</item>', new_attr, text, flags=re.S)
    text = re.sub(r'\s*<item\s+name="android:(\w+)"[^>]*/>', new_attr, text)
    # no format= on android: attrs inside a declare-styleable
    text = re.sub(r'(<attr\s+name="android:\w+")\s+format="[^"]*"', r"\1", text)
    text = re.sub(r'(<attr)\s+format="[^"]*"(\s+name="android:\w+")', r"\1\2", text)
    # N% dimens become fractions
    def frac(m):
        fractions.add(m.group(1))
        return '<item type="fraction" name="%s">%s</item>' % (m.group(1), m.group(2))
    text = re.sub(r'<dimen\s+name="(\w+)">\s*([-\d.]+%)\s*</dimen>', frac, text)
    return text


def fix_xml_attrs(text, attrs):
    def drop(m):
        return m.group(0) if m.group(1) in attrs else ""
    return re.sub(r'\s+android:(\w+)="[^"]*"', drop, text)


def collect_macros(res):
    macros = {}
    for root, _, files in os.walk(res):
        for f in files:
            if f.endswith(".xml") and os.path.basename(root).startswith("values"):
                t = open(os.path.join(root, f), encoding="utf-8").read()
                for name, value in re.findall(r'<macro\s+name="([\w.]+)"\s*>(.*?)</macro>', t, flags=re.S):
                    macros[name] = value.strip()
    return macros


def inline_macros(text, macros):
    for _ in range(5):
        new = re.sub(r"@macro/([\w.]+)", lambda m: macros.get(m.group(1), m.group(0)), text)
        if new == text:
            break
        text = new
    return text


def fix_res(res, attrs):
    for d in os.listdir(res):
        if api_level(d) >= 30:
            shutil.rmtree(os.path.join(res, d))
    macros = collect_macros(res)
    fractions = set()
    files = []
    for root, _, names in os.walk(res):
        for f in names:
            if f.endswith(".xml"):
                files.append(os.path.join(root, f))
    for p in files:
        folder = os.path.basename(os.path.dirname(p))
        t = open(p, encoding="utf-8").read()
        if folder.startswith("values"):
            t = fix_values(t, attrs, macros, fractions)
        else:
            t = fix_xml_attrs(t, attrs)
            if folder.startswith("layout"):
                t = t.replace('="@id/', '="@+id/')
        t = inline_macros(t, macros)
        open(p, "w", encoding="utf-8").write(t)
    return fractions


def main():
    aars = sys.argv[1]
    attrs = framework_attrs()
    for n in sorted(os.listdir(aars)):
        res = os.path.join(aars, n, "res")
        if not os.path.isdir(res):
            continue
        fractions = fix_res(res, attrs)
        if fractions:
            for root, _, names in os.walk(res):
                for f in names:
                    if f.endswith(".xml"):
                        p = os.path.join(root, f)
                        t = open(p, encoding="utf-8").read()
                        new = re.sub(r"@dimen/(\w+)", lambda m: "@fraction/" + m.group(1) if m.group(1) in fractions else m.group(0), t)
                        if new != t:
                            open(p, "w", encoding="utf-8").write(new)


if __name__ == "__main__":
    main()
