#!/usr/bin/env python3
"""The Android part of the Maven build (run by antrun in generate-sources).

- unzips each AAR's classes.jar and libs/*.jar into target/classes (test-only AARs into target/test-classes);
- copies each AAR's res/, rewritten where Debian's aapt v1 can't read it;
- runs aapt once over the app's res and the AARs' res: target/resources.ap_ and R.txt;
- writes R.java for the app package and com.jess.arms (every symbol) and for each AAR package (its own symbols);
- writes com/android/tools/test_config.properties, which Robolectric reads.
"""
import os, re, shutil, subprocess, sys, zipfile

APP_PACKAGE = 'com.melnetro.zenvevel'
FULL_R_PACKAGES = [APP_PACKAGE, 'com.jess.arms', 'com.calsarix.openset']
# packages whose R.java the first commit holds: built as they stand
CHECKED_IN_R = {'com.jalvinor.twowayslider', 'q.rorbin.badgeview', 'com.soldelia.iconlibrary'}
FRAMEWORK_RES = '/usr/share/android-framework-res/framework-res.apk'

T = 'target'
CLASSES, TEST_CLASSES = f'{T}/classes', f'{T}/test-classes'
AAR_DIR, GEN = f'{T}/aar', f'{T}/generated-sources/r'


def read_list(name):
    path = f'{T}/{name}'
    if not os.path.exists(path):
        return []
    return [p for p in open(path).read().strip().split(os.pathsep) if p]


def stamp_ok(stamp, inputs):
    if not os.path.exists(stamp):
        return False
    t = os.path.getmtime(stamp)
    return all(os.path.getmtime(i) < t for i in inputs if os.path.exists(i))


def unpack_classes(aar, dest):
    with zipfile.ZipFile(aar) as z:
        for n in z.namelist():
            if n == 'classes.jar' or (n.startswith('libs/') and n.endswith('.jar')):
                import io
                with zipfile.ZipFile(io.BytesIO(z.read(n))) as jar:
                    for m in jar.namelist():
                        if m.endswith('.class') or (not m.endswith('/') and not m.startswith('META-INF/')):
                            target = os.path.join(dest, m)
                            os.makedirs(os.path.dirname(target), exist_ok=True)
                            with open(target, 'wb') as f:
                                f.write(jar.read(m))


MACRO = re.compile(r'<macro\s+name="([^"]+)"\s*>([^<]*)</macro>')


def fix_value_xml(text, macros):
    text = re.sub(r'<id\s+name=', '<item type="id" name=', text)
    text = re.sub(r'(<item type="id" name="[^"]+")\s*/>', r'\1/>', text)
    text = re.sub(r'<attr\s+format="[^"]*"\s+name="(android:[^"]+)"', r'<attr name="\1"', text)
    text = re.sub(r'<attr\s+name="(android:[^"]+)"\s+format="[^"]*"', r'<attr name="\1"', text)
    text = MACRO.sub('', text)
    text = re.sub(r'<dimen\s+name="([^"]+)">([0-9.]+%)</dimen>', r'<item type="dimen" name="\1">\2</item>', text)
    text = re.sub(r'@android:color/system_[a-z0-9_]+', '#FF808080', text)
    if '<attr name="android:lStar"/>' in text:
        text = text.replace('<attr name="android:lStar"/>', '<attr name="android_lStar"/>')
        text = re.sub(r'(<resources[^>]*>)', r'\1<attr name="android_lStar" format="float"/>', text, count=1)
    text = re.sub(r'\s*<item name="android:lStar">[^<]*</item>', '', text)
    text = re.sub(r'\s*<item name="lStar">[^<]*</item>', '', text)
    for k, v in macros.items():
        text = text.replace(f'@macro/{k}"', f'{v}"').replace(f'@macro/{k}<', f'{v}<')
    return text


def fix_other_xml(text, macros):
    text = text.replace('="@id/', '="@+id/')
    text = re.sub(r'\s+android:lStar="[^"]*"', '', text)
    text = re.sub(r'@android:color/system_[a-z0-9_]+', '#FF808080', text)
    for k, v in macros.items():
        text = text.replace(f'@macro/{k}"', f'{v}"')
    return text


def copy_res(aar, dest):
    with zipfile.ZipFile(aar) as z:
        names = [n for n in z.namelist() if n.startswith('res/') and not n.endswith('/')]
        macros = {}
        for n in names:
            if n.startswith('res/values') and n.endswith('.xml'):
                for m in MACRO.finditer(z.read(n).decode('utf-8')):
                    macros[m.group(1)] = m.group(2).strip()
        for n in names:
            data = z.read(n)
            if n.endswith('.xml'):
                text = data.decode('utf-8')
                folder = n.split('/')[1]
                text = fix_value_xml(text, macros) if folder.startswith('values') else fix_other_xml(text, macros)
                data = text.encode('utf-8')
            target = os.path.join(dest, n)
            os.makedirs(os.path.dirname(target), exist_ok=True)
            with open(target, 'wb') as f:
                f.write(data)
        manifest = z.read('AndroidManifest.xml').decode('utf-8') if 'AndroidManifest.xml' in z.namelist() else ''
        pkg = re.search(r'package="([^"]+)"', manifest)
        rtxt = z.read('R.txt').decode('utf-8') if 'R.txt' in z.namelist() else ''
        return (pkg.group(1) if pkg else None), rtxt, bool(names)


def parse_rtxt(text):
    """[(javatype, type, name, value)] in file order."""
    out = []
    for line in text.splitlines():
        parts = line.split(' ', 3)
        if len(parts) == 4:
            out.append(tuple(parts))
    return out


def write_r(package, entries):
    by_type = {}
    for jt, typ, name, value in entries:
        by_type.setdefault(typ, []).append((jt, name, value))
    lines = [f'package {package};', '', 'public final class R {']
    for typ in sorted(by_type):
        lines.append(f'  public static final class {typ} {{')
        for jt, name, value in by_type[typ]:
            if jt == 'int[]':
                lines.append(f'    public static final int[] {name} = {value.replace("{", "{ ").replace("}", " }")};')
            else:
                lines.append(f'    public static final int {name} = {value};')
        lines.append('  }')
    lines.append('}')
    path = os.path.join(GEN, *package.split('.'), 'R.java')
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, 'w') as f:
        f.write('\n'.join(lines) + '\n')


def main():
    main_aars = read_list('aars-main.txt')
    test_aars = [a for a in read_list('aars-test.txt') if a not in main_aars]
    app_inputs = []
    for d in ('src/main/res', 'src/main/assets'):
        for root, _, files in os.walk(d):
            app_inputs += [os.path.join(root, f) for f in files]
    app_inputs += ['src/main/AndroidManifest.xml', __file__, f'{T}/aars-main.txt']
    stamp = f'{T}/android_build.stamp'
    if stamp_ok(stamp, app_inputs) and os.path.isdir(GEN):
        return
    os.makedirs(CLASSES, exist_ok=True)
    os.makedirs(TEST_CLASSES, exist_ok=True)
    for a in main_aars:
        unpack_classes(a, CLASSES)
    for a in test_aars:
        unpack_classes(a, TEST_CLASSES)

    lib_res, lib_symbols = [], []
    for a in main_aars:
        name = os.path.basename(a)[:-4]
        dest = os.path.join(AAR_DIR, name)
        shutil.rmtree(dest, ignore_errors=True)
        pkg, rtxt, has_res = copy_res(a, dest)
        if has_res:
            lib_res.append(os.path.join(dest, 'res'))
        if pkg and rtxt and pkg not in CHECKED_IN_R:
            lib_symbols.append((pkg, {(typ, name) for _, typ, name, _ in parse_rtxt(rtxt)}))

    rdir = f'{T}/r-txt'
    os.makedirs(rdir, exist_ok=True)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', 'src/main/AndroidManifest.xml', '-I', FRAMEWORK_RES, '-S', 'src/main/res']
    for r in lib_res:
        cmd += ['-S', r]
    if os.path.isdir('src/main/assets'):
        cmd += ['-A', 'src/main/assets']
    cmd += ['-J', rdir, '--output-text-symbols', rdir, '-F', f'{T}/resources.ap_']
    subprocess.run(cmd, check=True)

    entries = parse_rtxt(open(os.path.join(rdir, 'R.txt')).read())
    shutil.rmtree(GEN, ignore_errors=True)
    for p in FULL_R_PACKAGES:
        write_r(p, entries)
    index = {(typ, name): (jt, typ, name, value) for jt, typ, name, value in entries}
    done = set(FULL_R_PACKAGES)
    for pkg, symbols in lib_symbols:
        if pkg in done:
            continue
        done.add(pkg)
        write_r(pkg, [index[s] for s in sorted(symbols) if s in index])

    cfg_dir = os.path.join(TEST_CLASSES, 'com', 'android', 'tools')
    os.makedirs(cfg_dir, exist_ok=True)
    base = os.path.abspath('.')
    with open(os.path.join(cfg_dir, 'test_config.properties'), 'w') as f:
        f.write(f'android_merged_manifest={base}/src/main/AndroidManifest.xml\n')
        f.write(f'android_resource_apk={base}/{T}/resources.ap_\n')
        f.write(f'android_custom_package={APP_PACKAGE}\n')
    open(stamp, 'w').close()


if __name__ == '__main__':
    sys.exit(main())
