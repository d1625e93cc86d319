#!/usr/bin/env python3
"""Android's part of the Maven build, run by exec-maven-plugin at generate-sources.

Maven puts no AAR on a class path and has no Android resource step, so this script:
  1. unpacks each AAR of target/aar-files: its classes (and libs/*.jar) into target/classes,
     its res/ into target/aar-res/<name>/, rewritten where Debian's aapt (v1) refuses aapt2's forms;
  2. runs aapt with the app's res first, making com.orangemedia.garbageplus.R, target/R.txt and
     the compiled resources (target/resources.ap_) that Robolectric reads;
  3. writes one R class per library package, with the symbols of its own R.txt and the merged values;
  4. writes Robolectric's test_config.properties.
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile
import xml.etree.ElementTree as ET

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(ROOT, 'target')
AAR_FILES = os.path.join(TARGET, 'aar-files')
AAR_RES = os.path.join(TARGET, 'aar-res')
CLASSES = os.path.join(TARGET, 'classes')
R_SOURCES = os.path.join(TARGET, 'generated-sources', 'r')
MANIFEST = os.path.join(ROOT, 'src', 'main', 'AndroidManifest.xml')
APP_RES = os.path.join(ROOT, 'src', 'main', 'res')
ASSETS = os.path.join(ROOT, 'src', 'main', 'assets')
APP_PACKAGE = 'com.orangemedia.garbageplus'
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
# R classes that the project holds itself, as (package, type): androidx/cardview/R$style.java.
OWN_R_TYPES = {('androidx.cardview', 'style')}

NAMESPACES = {
    'android': 'http://schemas.android.com/apk/res/android',
    'app': 'http://schemas.android.com/apk/res-auto',
    'aapt': 'http://schemas.android.com/aapt',
    'tools': 'http://schemas.android.com/tools',
}
for prefix, uri in NAMESPACES.items():
    ET.register_namespace(prefix, uri)


def unpack_classes(jar_bytes):
    with zipfile.ZipFile(jar_bytes) as jar:
        for entry in jar.namelist():
            if entry.endswith('.class') and not entry.startswith('META-INF/'):
                path = os.path.join(CLASSES, entry)
                os.makedirs(os.path.dirname(path), exist_ok=True)
                with open(path, 'wb') as out:
                    out.write(jar.read(entry))


def move_inline_drawables(path, res_dir):
    """aapt v1 has no <aapt:attr>: each inline drawable goes to a file of its own."""
    tree = ET.parse(path)
    aapt_attr = '{%s}attr' % NAMESPACES['aapt']
    base = os.path.splitext(os.path.basename(path))[0]
    count = 0
    for parent in tree.iter():
        for child in list(parent):
            if child.tag != aapt_attr:
                continue
            prefix, name = child.get('name').split(':')
            inline = list(child)[0]
            count += 1
            new_name = '%s_inline_%d' % (base, count)
            folder = os.path.join(res_dir, 'drawable')
            os.makedirs(folder, exist_ok=True)
            ET.ElementTree(inline).write(os.path.join(folder, new_name + '.xml'),
                                         encoding='utf-8', xml_declaration=True)
            parent.remove(child)
            parent.set('{%s}%s' % (NAMESPACES[prefix], name), '@drawable/' + new_name)
    tree.write(path, encoding='utf-8', xml_declaration=True)


def rewrite_for_aapt1(res_dir):
    for folder, _, files in os.walk(res_dir):
        for name in files:
            if not name.endswith('.xml'):
                continue
            path = os.path.join(folder, name)
            with open(path, encoding='utf-8') as f:
                text = f.read()
            original = text
            if os.path.basename(folder).startswith('values'):
                text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
                text = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)
                text = re.sub(r'<attr format="[^"]*" (name="android:)', r'<attr \1', text)
                text = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r'\1', text)
            else:
                text = text.replace('"@id/', '"@+id/')
            if text != original:
                with open(path, 'w', encoding='utf-8') as f:
                    f.write(text)
            if 'aapt:attr' in text:
                move_inline_drawables(path, res_dir)


def unpack_aars():
    """Returns [(package, R.txt path)] of the unpacked AARs and the res folders for aapt."""
    libraries, res_dirs = [], []
    shutil.rmtree(AAR_RES, ignore_errors=True)
    for aar_name in sorted(os.listdir(AAR_FILES)):
        if not aar_name.endswith('.aar'):
            continue
        name = aar_name[:-4]
        with zipfile.ZipFile(os.path.join(AAR_FILES, aar_name)) as aar:
            entries = aar.namelist()
            for entry in entries:
                if entry == 'classes.jar' or (entry.startswith('libs/') and entry.endswith('.jar')):
                    unpack_classes(aar.open(entry))
            package = re.search(r'package="([^"]+)"', aar.read('AndroidManifest.xml').decode('utf-8')).group(1)
            lib_dir = os.path.join(AAR_RES, name)
            res_entries = [e for e in entries if e.startswith('res/') and not e.endswith('/')]
            for entry in res_entries + ['R.txt'] if 'R.txt' in entries else res_entries:
                aar.extract(entry, lib_dir)
        if os.path.isdir(os.path.join(lib_dir, 'res')):
            rewrite_for_aapt1(os.path.join(lib_dir, 'res'))
            res_dirs.append(os.path.join(lib_dir, 'res'))
        r_txt = os.path.join(lib_dir, 'R.txt')
        if os.path.isfile(r_txt) and package != APP_PACKAGE:
            libraries.append((package, r_txt))
    return libraries, res_dirs


def run_aapt(res_dirs):
    os.makedirs(R_SOURCES, exist_ok=True)
    command = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
               '-M', MANIFEST, '-S', APP_RES]
    for res_dir in res_dirs:
        command += ['-S', res_dir]
    if os.path.isdir(ASSETS):
        command += ['-A', ASSETS]
    command += ['-I', FRAMEWORK, '-J', R_SOURCES, '--output-text-symbols', TARGET,
                '-F', os.path.join(TARGET, 'resources.ap_')]
    subprocess.run(command, check=True)


def read_symbols(path):
    """{(type, name): (java type, value)} from an R.txt."""
    symbols = {}
    with open(path, encoding='utf-8') as f:
        for line in f:
            parts = line.strip().split(' ', 3)
            if len(parts) == 4:
                symbols[(parts[1], parts[2])] = (parts[0], parts[3])
    return symbols


def write_library_r(libraries):
    merged = read_symbols(os.path.join(TARGET, 'R.txt'))
    by_package = {}
    for package, r_txt in libraries:
        by_package.setdefault(package, set()).update(read_symbols(r_txt).keys())
    for package, keys in by_package.items():
        types = {}
        for res_type, name in sorted(keys):
            if (res_type, name) in merged and (package, res_type) not in OWN_R_TYPES:
                types.setdefault(res_type, []).append((name,) + merged[(res_type, name)])
        lines = ['package %s;' % package, '', 'public final class R {']
        for res_type, fields in sorted(types.items()):
            lines.append('  public static final class %s {' % res_type)
            for name, java_type, value in fields:
                lines.append('    public static final %s %s = %s;' % (java_type, name, value))
            lines.append('  }')
        lines.append('}')
        folder = os.path.join(R_SOURCES, *package.split('.'))
        os.makedirs(folder, exist_ok=True)
        with open(os.path.join(folder, 'R.java'), 'w', encoding='utf-8') as f:
            f.write('\n'.join(lines) + '\n')


def write_test_config():
    folder = os.path.join(TARGET, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(folder, exist_ok=True)
    with open(os.path.join(folder, 'test_config.properties'), 'w', encoding='utf-8') as f:
        f.write('android_merged_manifest=%s\n' % MANIFEST)
        f.write('android_resource_apk=%s\n' % os.path.join(TARGET, 'resources.ap_'))
        f.write('android_merged_assets=%s\n' % ASSETS)
        f.write('android_custom_package=%s\n' % APP_PACKAGE)


def main():
    libraries, res_dirs = unpack_aars()
    run_aapt(res_dirs)
    write_library_r(libraries)
    write_test_config()
    return 0


if __name__ == '__main__':
    sys.exit(main())
