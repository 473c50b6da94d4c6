#!/usr/bin/env python3
"""Rewrites the unpacked libraries' res so that Debian's aapt (Android 10's) links them.

aapt2 forms that aapt does not read: <id name=".."/> becomes <item type="id" name=".."/>; a
<macro> is put in place of each @macro/ reference, then dropped. Framework attributes newer than
Android 10 (android:lStar) and attrs that a declare-styleable names twice are dropped, a format
given again to a framework attr is left out, and each id that a layout makes (@+id/) is declared
beforehand, since aapt reads a layout's forward @id/ references against the ids it already has.
A library file that the app's res gives again under another extension (a png for an xml) is left
out: the app's copy wins anyway, and aapt takes the two for one resource defined twice.
Usage: fix-aar-res.py <aars dir> [app res dir]
"""
import glob, os, re, sys

aars = sys.argv[1]
app_res = sys.argv[2] if len(sys.argv) > 2 else os.path.join(aars, "..", "..", "..", "src", "main", "res")
files = glob.glob(os.path.join(aars, "*", "res", "**", "*.xml"), recursive=True)
macros = {}
for path in files:
    text = open(path, encoding="utf-8").read()
    for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', text):
        macros[name] = value.strip()


def fix_styleable(match):
    seen, out = set(), []
    for line in match.group(0).split("\n"):
        attr = re.search(r'<attr name="([^"]+)"\s*/>', line)
        if attr and attr.group(1) in seen:
            continue
        if attr:
            seen.add(attr.group(1))
        out.append(line)
    return "\n".join(out)


for path in files:
    text = open(path, encoding="utf-8").read()
    new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    new = re.sub(r'[ \t]*<macro name="[^"]+">[^<]*</macro>\n?', "", new)
    for _ in range(3):
        new = re.sub(r"@macro/([\w.]+)", lambda m: macros.get(m.group(1), m.group(0)), new)
    new = re.sub(r"[^\n]*android:lStar[^\n]*\n", "", new)
    new = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', new)
    new = re.sub(r"<declare-styleable[^>]*>.*?</declare-styleable>", fix_styleable, new, flags=re.S)
    if new != text:
        open(path, "w", encoding="utf-8").write(new)

for res in glob.glob(os.path.join(aars, "*", "res")):
    ids = set()
    for path in glob.glob(os.path.join(res, "layout*", "*.xml")):
        ids.update(re.findall(r"@\+id/([\w.]+)", open(path, encoding="utf-8").read()))
    if ids:
        os.makedirs(os.path.join(res, "values"), exist_ok=True)
        with open(os.path.join(res, "values", "aapt-ids.xml"), "w", encoding="utf-8") as out:
            out.write("<resources>\n")
            out.writelines('  <item type="id" name="%s"/>\n' % i for i in sorted(ids))
            out.write("</resources>\n")

app_files = {}
for path in glob.glob(os.path.join(app_res, "*", "*")):
    folder, name = os.path.split(path)
    app_files.setdefault((os.path.basename(folder), name.split(".")[0]), set()).add(name)
for path in glob.glob(os.path.join(aars, "*", "res", "*", "*")):
    folder, name = os.path.split(path)
    if os.path.basename(folder).startswith("values"):
        continue
    given = app_files.get((os.path.basename(folder), name.split(".")[0]))
    if given and name not in given:
        os.remove(path)
