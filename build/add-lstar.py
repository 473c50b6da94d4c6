#!/usr/bin/env python3
"""add-lstar.py <generated R dir>: gives ColorStateListItem its android:lStar entry in every R.java.
Debian's aapt knows only Android 10's attributes, so fix-aar-res.py drops android:lStar from the
libraries' res; androidx.core still reads R.styleable.ColorStateListItem_android_lStar, and the
Android that Robolectric runs has the attribute (public id 0x0101063b)."""
import os, re, sys
LSTAR = 0x0101063b
for d, _, fs in os.walk(sys.argv[1]):
    for f in fs:
        if f != 'R.java':
            continue
        p = os.path.join(d, f)
        s = open(p).read()
        m = re.search(r'public static final int\[\] ColorStateListItem = \{([^}]*)\};', s)
        if not m or 'ColorStateListItem_android_lStar' in s:
            continue
        ids = [int(x, 16) for x in re.findall(r'0x[0-9a-fA-F]+', m.group(1))]
        ids = sorted(ids + [LSTAR])
        s = s[:m.start(1)] + ' ' + ', '.join('0x%08x' % i for i in ids) + ' ' + s[m.end(1):]
        at = ids.index(LSTAR)
        def shift(mm):
            n = int(mm.group(2))
            return mm.group(1) + str(n + 1 if n >= at else n) + ';'
        s = re.sub(r'(public static final int ColorStateListItem_\w+ = )(\d+);', shift, s)
        s = s.replace('public static final int[] ColorStateListItem = {',
                      'public static final int ColorStateListItem_android_lStar = %d;\n        public static final int[] ColorStateListItem = {' % at, 1)
        open(p, 'w').write(s)
