#!/usr/bin/env python3
"""Pins every resource that src/main/res defines to its id in the first commit's R.java
(values/public.xml), and declares each pinned id in values/ids.xml. Run after adding resources."""
import re, os, subprocess, tempfile, glob, sys
os.chdir(subprocess.check_output(['git', 'rev-parse', '--show-toplevel'], text=True).strip())
def ids(path):
    kind, out = None, {}
    for line in open(path, encoding='utf-8'):
        m = re.search(r'class (\w+)', line)
        if m: kind = m.group(1); continue
        m = re.search(r'int (\w+) *= *(0x[0-9a-fA-F]+|\d+)', line)
        if m and kind != 'styleable': out[(kind, m.group(1))] = int(m.group(2), 0)
    return out
want = ids('src/main/java/com/ss/wisdoms/R.java')
pub = 'src/main/res/values/public.xml'; idsf = 'src/main/res/values/ids.xml'
for f in (pub, idsf):
    if os.path.exists(f): os.remove(f)
with tempfile.TemporaryDirectory() as tmp:
    r = subprocess.run(['aapt','package','-f','-M','src/main/AndroidManifest.xml','-S','src/main/res','-I','/usr/share/android-framework-res/framework-res.apk','-J',tmp],capture_output=True,text=True)
    if r.returncode: print(r.stdout+r.stderr); sys.exit(1)
    got = ids(glob.glob(tmp+'/**/R.java', recursive=True)[0])
pinned = sorted((k for k in got if k in want), key=lambda k: want[k])
with open(idsf,'w') as f:
    f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for (kind,name) in pinned:
        if kind=='id': f.write(f'    <item type="id" name="{name}"/>\n')
    f.write('</resources>\n')
with open(pub,'w') as f:
    f.write('<?xml version="1.0" encoding="utf-8"?>\n<!-- each resource that res/ defines, pinned to its id in com/ss/wisdoms/R.java -->\n<resources>\n')
    for (kind,name) in pinned:
        f.write(f'    <public type="{kind}" name="{name}" id="0x{want[(kind,name)]:08x}"/>\n')
    f.write('</resources>\n')
extra = [k for k in got if k not in want]
print(f'pinned {len(pinned)}; not in R.java: {extra[:20]}')
