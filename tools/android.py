#!/usr/bin/env python3
"""Android part of the Maven build, run at generate-sources (see pom.xml).

1. Unpacks the classes of every AAR that Maven copied to target/aar: main ones into target/classes,
   test-only ones into target/test-classes.
2. Copies each AAR's res, rewritten so that Debian's aapt (aapt1) reads it.
3. Pins the resources that src/main/java/.../R.java names to its ids (a generated public.xml).
4. Links all of it with the assets into target/app.apk, against Debian's framework-res.apk.
5. Fails when a resource's id differs from R.java; writes each library's R class from its R.txt with
   the linked ids; writes the test config that Robolectric reads.
"""
import os, re, shutil, subprocess, sys, zipfile

BASE = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else '.')
T = os.path.join(BASE, 'target')
APP = 'com.cydedor.bibliaharpacrista'
R_JAVA = os.path.join(BASE, 'src/main/java', APP.replace('.', '/'), 'R.java')
RES = os.path.join(BASE, 'src/main/res')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'


def unpack_jar(data, dest):
    import io
    with zipfile.ZipFile(io.BytesIO(data)) as z:
        for n in z.namelist():
            if n.endswith('.class') and not n.endswith('module-info.class'):
                z.extract(n, dest)


def unpack_aars():
    """Returns [(package, parsed R.txt, rewritten res dir or None)] of the main AARs."""
    main_dir, test_dir = os.path.join(T, 'aar/main'), os.path.join(T, 'aar/test')
    main = sorted(f for f in os.listdir(main_dir) if f.endswith('.aar'))
    test = sorted(f for f in os.listdir(test_dir) if f.endswith('.aar') and f not in main)
    libs = []
    for names, folder, dest in ((main, main_dir, 'classes'), (test, test_dir, 'test-classes')):
        for f in names:
            with zipfile.ZipFile(os.path.join(folder, f)) as z:
                for n in z.namelist():
                    if n == 'classes.jar' or (n.startswith('libs/') and n.endswith('.jar')):
                        unpack_jar(z.read(n), os.path.join(T, dest))
                if dest != 'classes':
                    continue
                pkg = re.search(r'package="([^"]+)"', z.read('AndroidManifest.xml').decode()).group(1)
                rtxt = r_txt(z.read('R.txt').decode() if 'R.txt' in z.namelist() else '')
                res = None
                if any(n.startswith('res/') for n in z.namelist()):
                    res = os.path.join(T, 'aar-res', f[:-4])
                    shutil.rmtree(res, ignore_errors=True)
                    copy_res(z, res)
                libs.append((pkg, rtxt, res))
    return libs


def copy_res(z, dest):
    macros = {}
    for n in z.namelist():
        if n.startswith('res/values') and n.endswith('.xml'):
            for k, v in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', z.read(n).decode()):
                macros[k] = v
    for n in z.namelist():
        if not n.startswith('res/') or n.endswith('/'):
            continue
        folder = n.split('/')[1]
        v = re.search(r'-v(\d+)', folder)
        if v and int(v.group(1)) >= 31:
            continue
        data = z.read(n)
        if n.endswith('.xml'):
            s = data.decode('utf-8')
            s = re.sub(r'\s+android:lStar="[^"]*"', '', s)
            s = re.sub(r'@macro/([\w.]+)', lambda m: macros[m.group(1)], s)
            if folder.startswith('values'):
                s = re.sub(r'<id name=', '<item type="id" name=', s)
                s = re.sub(r'<macro name="[^"]+">[^<]*</macro>', '', s)
                s = re.sub(r'<attr name="android:lStar"\s*/>', '', s)
                s = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', s)
                s = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>',
                           r'<item type="dimen" format="fraction" name="\1">\2</item>', s)
            else:
                s = s.replace('"@id/', '"@+id/')
            data = s.encode('utf-8')
        out = os.path.join(dest, n)
        os.makedirs(os.path.dirname(out), exist_ok=True)
        with open(out, 'wb') as o:
            o.write(data)


def r_java():
    """{(type, name): id} of the app's own R class."""
    ids, typ = {}, None
    for line in open(R_JAVA, encoding='utf-8'):
        m = re.search(r'class (\w+) \{', line)
        if m and m.group(1) != 'R':
            typ = m.group(1)
        m = re.search(r'int (\w+) = (\d+);', line)
        if m:
            ids[(typ, m.group(1))] = int(m.group(2))
    return ids


def app_names():
    """(type, java name) -> xml name of every resource that src/main/res defines."""
    names = {}
    for folder in os.listdir(RES):
        typ = folder.split('-')[0]
        for f in os.listdir(os.path.join(RES, folder)):
            path = os.path.join(RES, folder, f)
            text = open(path, encoding='utf-8', errors='replace').read() if f.endswith('.xml') else ''
            if typ == 'values':
                for tag, attrs in re.findall(r'<([\w-]+)((?:\s+[\w:]+="[^"]*")*)\s*/?>', text):
                    n = re.search(r'\bname="([^"]+)"', attrs)
                    t = re.search(r'\btype="([^"]+)"', attrs)
                    t = t.group(1) if tag == 'item' and t else {'string-array': 'array'}.get(tag, tag)
                    if n and t in ('string', 'color', 'dimen', 'style', 'id', 'array', 'bool', 'integer'):
                        names[(t, n.group(1).replace('.', '_'))] = n.group(1)
            else:
                names[(typ, f.split('.')[0])] = f.split('.')[0]
            for i in re.findall(r'@\+id/(\w+)', text):
                names[('id', i)] = i
    return names


def public_xml(pinned):
    gen = os.path.join(T, 'gen-res/values')
    os.makedirs(gen, exist_ok=True)
    with open(os.path.join(gen, 'public.xml'), 'w') as o:
        o.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
        for (typ, name), (xml_name, rid) in sorted(pinned.items()):
            if typ == 'id':
                o.write(f'    <item type="id" name="{xml_name}"/>\n')
            o.write(f'    <public type="{typ}" name="{xml_name}" id="0x{rid:08x}"/>\n')
        o.write('</resources>\n')


def r_txt(text):
    """({(type, name): value}, {styleable: [(child, old attr value)]}) of an R.txt."""
    vals, styleables, last = {}, {}, None
    for line in text.splitlines():
        p = line.split(' ', 3)
        if len(p) < 4:
            continue
        if p[0] == 'int[]':
            last = p[2], [int(x, 16) for x in re.findall(r'0x[0-9a-fA-F]+', p[3])]
            styleables[last[0]] = []
        elif p[1] == 'styleable':
            i = int(p[3])
            styleables[last[0]].append((p[2][len(last[0]) + 1:], last[1][i] if i < len(last[1]) else 0))
        else:
            vals[(p[1], p[2])] = int(p[3], 16)
    return vals, styleables


def write_library_r(pkg, rtxt, linked, linked_styleables):
    vals, styleables = rtxt
    attr_names = {v: n for (t, n), v in vals.items() if t == 'attr' and v}
    out = {}
    for (typ, name), v in vals.items():
        out.setdefault(typ, []).append(f'public static int {name} = 0x{linked.get((typ, name), v):08x};')
    for sname, children in styleables.items():
        # The linked table's ids where it has the child; framework attrs that the rewrite dropped
        # keep theirs. The array stays sorted, as obtainStyledAttributes wants it.
        ours = dict(linked_styleables.get(sname, []))
        new = sorted((ours.get(c) or (a if a >> 24 == 1 else linked.get(('attr', attr_names.get(a, c)), a)), c)
                     for c, a in children)
        lines = out.setdefault('styleable', [])
        lines.append(f'public static int[] {sname} = {{ {", ".join("0x%08x" % a for a, _ in new)} }};')
        lines += [f'public static int {sname}_{c} = {k};' for k, (_, c) in enumerate(new)]
    d = os.path.join(T, 'generated-sources/r', pkg.replace('.', '/'))
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, 'R.java'), 'w') as o:
        o.write(f'package {pkg};\n\npublic final class R {{\n')
        for typ, lines in out.items():
            o.write(f'  public static final class {typ} {{\n    ' + '\n    '.join(lines) + '\n  }\n')
        o.write('}\n')


def main():
    libs = unpack_aars()
    ours = r_java()
    names = app_names()
    for _, rtxt, _ in libs:
        for (t, n) in rtxt[0]:
            if t not in ('style', 'styleable'):
                names.setdefault((t, n), n)
    pinned = {k: (names[k], v) for k, v in ours.items() if k in names}
    public_xml(pinned)
    apk = os.path.join(T, 'app.apk')
    cmd = ['aapt', 'package', '-f', '--auto-add-overlay', '--no-version-vectors',
           '-M', os.path.join(BASE, 'src/main/AndroidManifest.xml'), '-I', FRAMEWORK,
           '-S', RES, '-S', os.path.join(T, 'gen-res')]
    for _, _, res in libs:
        if res and os.path.isdir(os.path.join(res, 'res')):
            cmd += ['-S', os.path.join(res, 'res')]
    cmd += ['-A', os.path.join(BASE, 'src/main/assets'), '-F', apk, '--output-text-symbols', T, '-J', os.path.join(T, 'aapt-r')]
    os.makedirs(os.path.join(T, 'aapt-r'), exist_ok=True)
    subprocess.run(cmd, check=True)
    linked, linked_styleables = r_txt(open(os.path.join(T, 'R.txt')).read())
    wrong = [f'{t}.{n}: R.java {v:#x}, table {linked[(t, n)]:#x}'
             for (t, n), v in ours.items() if (t, n) in linked and linked[(t, n)] != v]
    if wrong:
        sys.exit('resource ids differ from R.java:\n' + '\n'.join(wrong))
    shutil.rmtree(os.path.join(T, 'generated-sources/r'), ignore_errors=True)
    for pkg, rtxt, _ in libs:
        if rtxt[0] and pkg != APP:
            write_library_r(pkg, rtxt, linked, linked_styleables)
    cfg = os.path.join(T, 'test-classes/com/android/tools')
    os.makedirs(cfg, exist_ok=True)
    with open(os.path.join(cfg, 'test_config.properties'), 'w') as o:
        o.write(f'android_merged_manifest={BASE}/src/main/AndroidManifest.xml\n'
                f'android_resource_apk={apk}\nandroid_custom_package={APP}\n')


if __name__ == '__main__':
    main()
