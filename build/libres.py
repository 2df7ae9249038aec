"""Copies each library's res/ (target/aar/*/res) to target/libres/<name>/res in a form that Debian's
aapt (v1) reads: <id> tags become <item type="id">, <macro> values are put in place of their
@macro/ references, a fraction dimen is an item of format fraction, an android: attr takes no format of its own, an @id/ that a file names
before its @+id/ becomes @+id/, and an attr named twice in one declare-styleable is kept once."""
import os, re, shutil, sys
src, dst = 'target/aar', 'target/libres'
shutil.rmtree(dst, ignore_errors=True)
macros = {}
libs = [n for n in sorted(os.listdir(src)) if os.path.isdir(f'{src}/{n}/res')]
for n in libs:
    for root, _, files in os.walk(f'{src}/{n}/res'):
        for f in files:
            if f.endswith('.xml') and '/values' in root:
                for m in re.finditer(r'<macro name="([^"]+)">(.*?)</macro>', open(f'{root}/{f}', encoding='utf-8').read(), re.S):
                    macros[m.group(1)] = m.group(2).strip()
def unmacro(text):
    for _ in range(5):
        text = re.sub(r'@macro/([\w.]+)', lambda m: macros.get(m.group(1), m.group(0)), text)
    return text
def styleable(m):
    seen, out = set(), []
    for line in m.group(0).split('\n'):
        a = re.search(r'<attr [^>]*?name="([^"]+)"', line)
        if a and a.group(1) in seen and line.rstrip().endswith('/>'):
            continue
        if a: seen.add(a.group(1))
        out.append(line)
    return '\n'.join(out)
for n in libs:
    for root, _, files in os.walk(f'{src}/{n}/res'):
        out = root.replace(src, dst, 1)
        os.makedirs(out, exist_ok=True)
        for f in files:
            p = f'{root}/{f}'
            if not f.endswith('.xml'):
                shutil.copy(p, out); continue
            text = open(p, encoding='utf-8').read()
            if '@macro/' in text: text = unmacro(text)
            if '/values' in root:
                text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
                text = re.sub(r'<id name="([^"]+)">\s*</id>', r'<item type="id" name="\1"/>', text)
                text = re.sub(r'\s*<macro name="[^"]+">.*?</macro>', '', text, flags=re.S)
                text = re.sub(r'<declare-styleable.*?</declare-styleable>', styleable, text, flags=re.S)
                text = re.sub(r'<dimen name="([^"]+)">([\d.]+%)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
                text = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', text)
            else:
                text = text.replace('"@id/', '"@+id/')
            open(f'{out}/{f}', 'w', encoding='utf-8').write(text)
