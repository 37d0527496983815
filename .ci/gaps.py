#!/usr/bin/env python3
"""Lists gaps between the built screens and the component: view models that createViewModel doesn't make,
activities that built code opens but the manifest lacks, Hilt_* bases of built screens not on the project's
managers or cast to an injector the component doesn't implement, lateinit navigators no injector sets.
Run from the repository's root."""
import os, re, sys

ROOT = '.'
inc = [l.strip() for l in open('include.list') if l.strip() and not l.startswith('#')]
files = []
for l in inc:
    if l.endswith('/'):
        for d, _, fs in os.walk(l):
            files += [os.path.join(d, f) for f in fs if f.endswith(('.kt', '.java'))]
    elif os.path.exists(l):
        files.append(l)
files = sorted(set(files))
src = {f: open(f, encoding='utf-8', errors='replace').read() for f in files}

def pkg(t):
    m = re.search(r'^\s*package\s+([\w.]+)', t, re.M)
    return m.group(1) if m else ''

def imports(t):
    r = {}
    for m in re.finditer(r'^\s*import\s+([\w.]+)(?:\s+as\s+(\w+))?\s*;?\s*$', t, re.M):
        full = m.group(1); r[m.group(2) or full.rsplit('.', 1)[-1]] = full
    return r

# declared classes: simple name -> set of FQNs
decl = {}
for f, t in src.items():
    p = pkg(t)
    for m in re.finditer(r'^(?:[\w@ ()".=]*\s)?(?:class|interface|object)\s+(\w+)', t, re.M):
        decl.setdefault(m.group(1), set()).add((p + '.' if p else '') + m.group(1))

aliases = {}
for f, t in src.items():
    p = pkg(t)
    for m in re.finditer(r'^typealias\s+(\w+)(?:<[^=]*>)?\s*=\s*([\w.]+)', t, re.M):
        aliases[(p + '.' if p else '') + m.group(1)] = m.group(2)

def resolve(name, t):
    r = resolve0(name, t)
    return aliases.get(r, r)

def resolve0(name, t):
    name = name.strip()
    if '.' in name and name.split('.')[0][:1].islower():
        return name
    head = name.split('.')[0]
    im = imports(t)
    if head in im:
        return im[head] + name[len(head):]
    p = pkg(t)
    c = (p + '.' if p else '') + name
    if c in decl.get(name.split('.')[-1], set()):
        return c
    cands = decl.get(name.split('.')[-1], set())
    return next(iter(cands)) if len(cands) == 1 else c

comp_path = 'src/main/java/app/di/AppComponent.java'
comp = src.get(comp_path) or open(comp_path).read()
# classes that createViewModel makes
made = set(re.findall(r'modelClass\s*==\s*([\w.]+)\.class', comp))
made |= set(re.findall(r'([\w.]+)\.class\.isAssignableFrom\(modelClass\)', comp))
comp_imports = imports(comp)
made_fqn = set(comp_imports.get(m, m) if '.' not in m else m for m in made)

out = []
fqn_file = {}
for f, t in src.items():
    p = pkg(t)
    for m in re.finditer(r'\b(?:class)\s+(\w+)', t):
        fqn_file[(p + '.' if p else '') + m.group(1)] = f

def default_made(fq):
    # the default factory makes view models whose constructor takes nothing, the Application or a SavedStateHandle
    f = fqn_file.get(fq)
    if not f:
        return False
    t = src[f]; s = fq.split('.')[-1]
    if f.endswith('.kt'):
        m = re.search(r'\bclass\s+' + s + r'\b(?:<[^>]*>)?\s*(?:@[\w.]+(?:\([^)]*\))?\s*)*(?:(?:public|internal|private)\s+)?(?:constructor\s*)?(\()?', t)
        if not m:
            return False
        if not m.group(1):
            return True
        i = m.end(); d = 1; j = i
        while d and j < len(t):
            d += {'(': 1, ')': -1}.get(t[j], 0); j += 1
        params = t[i:j - 1]
    else:
        ms = re.findall(r'public\s+' + s + r'\s*\(([^)]*)\)', t)
        if not ms:
            return True
        params = min(ms, key=len)
    ps = [x for x in re.split(r',(?![^<]*>)', params) if x.strip()]
    return all(re.search(r'\b(Application|SavedStateHandle)\b', x) for x in ps)

# 1. view models
vm_pats = [
    r'by\s+(?:viewModels|activityViewModels|navGraphViewModels)\s*<\s*([\w.]+)\s*>',
    r'(\w+)\s*:\s*([\w.]+)\s+by\s+(?:viewModels|activityViewModels)\s*\(',
    r'(?:hiltViewModel|viewModel)\s*<\s*([\w.]+)\s*>\s*\(',
    r':\s*([\w.]+)\s*=\s*(?:hiltViewModel|viewModel)\s*\(',
    r'\[\s*([\w.]+)::class\.java\s*\]',
    r'\.get\(\s*([\w.]+)(?:::class\.java|\.class)\s*\)',
]
seen = set()
for f, t in src.items():
    if f == comp_path:
        continue
    for i, pat in enumerate(vm_pats):
        for m in re.finditer(pat, t):
            name = m.group(m.lastindex)
            if not name[0].isupper() and '.' not in name:
                continue
            fq = resolve(name, t)
            if not fq.split('.')[-1].endswith(('ViewModel', 'ViewModel2', 'Model')) and i >= 4:
                continue
            if fq in made_fqn or fq.split('.')[-1] in made:
                continue
            if default_made(fq):
                continue
            if i >= 4 and re.search(r'ViewModelProvider\(\s*[\w.@]+\s*,', t[max(0, m.start() - 600):m.start()]):
                continue
            # an explicit factory in the call
            tail = t[m.end():m.end() + 80]
            key = (fq, f)
            if key in seen:
                continue
            seen.add(key)
            out.append(('viewmodel', fq, f + (' (own factory)' if re.match(r'\s*\{|\s*\(\s*\{|\s*factoryProducer', tail) else '')))

# 2. activities opened by built code but not in the manifest
manifest = open('src/main/AndroidManifest.xml').read()
in_manifest = set(re.findall(r'<activity[^>]*android:name="([\w.$]+)"', manifest, re.S))
supers = {}
for f, t in src.items():
    p = pkg(t)
    for m in re.finditer(r'^[\w@ ]*?\bclass\s+(\w+)(?:<[^>{]*>)?[^{:]*?(?::\s*([\w.]+)|extends\s+([\w.]+))', t, re.M):
        head = m.group(0)
        if head.count('(') > head.count(')'):
            # the colon is a constructor parameter's: find the supertype after the parameter list
            i = t.index('(', m.start()); d = 0; j = i
            while j < len(t):
                d += {'(': 1, ')': -1}.get(t[j], 0); j += 1
                if d == 0:
                    break
            mm = re.match(r'\s*:\s*([\w.]+)', t[j:])
            if not mm:
                continue
            sup = mm.group(1)
        else:
            sup = m.group(2) or m.group(3)
        if sup:
            supers[(p + '.' if p else '') + m.group(1)] = (resolve(sup, t), f, bool(re.search(r'\b(abstract|open|interface)\b', m.group(0).split('class')[0])) or 'Base' in m.group(1))
acts = {}
for c, (s, f, ab) in supers.items():
    seenc = set(); cur = c
    while cur in supers and cur not in seenc:
        seenc.add(cur); cur = supers[cur][0]
    if cur.split('.')[-1] in ('Activity', 'AppCompatActivity', 'ComponentActivity', 'FragmentActivity') and not ab \
            and not c.split('.')[-1].startswith('Hilt_'):
        acts[c] = f
print(len(acts), 'activities built,', len([c for c in acts if c in in_manifest]), 'in the manifest', file=sys.stderr)
for c, f in acts.items():
    if c in in_manifest:
        continue
    s = c.split('.')[-1]
    users = [g for g, t in src.items() if g != f and re.search(r'\b' + s + r'(?:::class|\.class|\.Companion|\.start|\.new|\.create|\.get|\.intent)', t)
             and (c in t or resolve(s, t) == c)]
    if users:
        out.append(('activity', c, 'opened by ' + ', '.join(u.split('/')[-1] for u in users[:3])))

# 2b. screens that ask (viewModels) for a view model only createViewModel makes, whose default factory isn't the component's
cls_of_file = {}
for c, (sup, f, ab) in supers.items():
    cls_of_file.setdefault(f, []).append(c)
def chain_has_factory(c):
    seenc = set()
    while c in supers and c not in seenc:
        seenc.add(c)
        f = supers[c][1]
        if re.search(r'ViewModelFactoryHelper|[dD]efaultViewModelProviderFactory|Ho\.a_2', src[f]):
            return True
        c = supers[c][0]
    return False
for f, t in src.items():
    if f == comp_path or not f.endswith('.kt'):
        continue
    for m in re.finditer(r'(?:by\s+viewModels\s*<\s*([\w.]+)\s*>\s*\(\s*\)|:\s*([\w.]+)\s+by\s+viewModels\s*\(\s*\))', t):
        fq = resolve(m.group(1) or m.group(2), t)
        if default_made(fq):
            continue
        owner = None
        p = pkg(t)
        for cm in re.finditer(r'^(?:[\w ]*\s)?class\s+(\w+)', t[:m.start()], re.M):
            owner = (p + '.' if p else '') + cm.group(1)
        if owner and not chain_has_factory(owner) and not supers.get(owner, (0, 0, False))[2]:
            out.append(('vm-factory', fq, f + ': ' + owner.split('.')[-1] + "'s default factory is not the component's"))

# 3. Hilt_* bases
_cs = comp.find('class Component implements')
implemented = set(re.findall(r'([\w.]+)\s*[,{]', re.sub(r'//[^\n]*', '', comp[_cs + len('class Component implements'):comp.find('{', _cs) + 1])))
impl_simple = set(x.split('.')[-1] for x in implemented)
for f, t in src.items():
    b = os.path.basename(f)
    if not b.startswith('Hilt_'):
        continue
    sub = b[5:].rsplit('.', 1)[0]
    if not any(re.search(r'\b(?:class|object)\s+' + sub + r'\b[^{]*\bHilt_' + sub, u) for g, u in src.items() if g != f):
        continue
    if re.search(r'dagger\.hilt\.android\.internal\.managers|\b(?:Fragment|Activity|View|Service)ComponentManager\b', t):
        out.append(('hilt-manager', f, 'uses Hilt\'s own component manager'))
    for inj in set(re.findall(r'\(\(\s*([\w.]+)\s*\)', t)):
        if inj.endswith(('Injector', 'Component')) and inj.split('.')[-1] not in impl_simple and inj.split('.')[-1] != 'AppComponent':
            out.append(('hilt-injector', f, 'casts to ' + inj + ', which AppComponent.Component does not implement'))

# 4. lateinit navigators that no injector sets
navpat = re.compile(r'(?:@Inject\s+)?(?:@JvmField\s+)?(?:(?:public|internal|protected)\s+)?lateinit\s+var\s+(\w+)\s*:\s*([\w.<>]+)')
for f, t in src.items():
    if not f.endswith('.kt'):
        continue
    for m in navpat.finditer(t):
        name, typ = m.group(1), m.group(2)
        if not re.search(r'Navigat|IntentFactory|Router|Launcher|Starter', typ + ' ' + name):
            continue
        if 'Binding' in typ:
            continue
        # set in the class itself?
        if re.search(r'\b' + name + r'\s*=(?!=)', t[m.end():]):
            continue
        setter = re.compile(r'\.' + name + r'\s*=(?!=)|\.set' + name[0].upper() + name[1:] + r'\s*\(')
        if setter.search(comp) or any(setter.search(u) and os.path.basename(g).rsplit('.', 1)[0] in comp
                                      for g, u in src.items() if g.endswith('.java') and g != comp_path):
            continue
        if not re.search(r'\b' + name + r'\b', t[m.end():]):
            continue
        cls = os.path.basename(f).rsplit('.', 1)[0]
        out.append(('navigator', f, name + ': ' + typ + ' (never set' + ('' if cls in comp else '; class not in AppComponent') + ')'))

for k, a, b in sorted(out):
    print(k, a, b, sep='\t')
print(len(out), 'gaps', file=sys.stderr)
