#!/usr/bin/env python3
"""Points library classes built against the old support library at androidx, as Gradle's Jetifier
does.  The SmartRefreshLayout kernel served on Maven Central (io.github.scwang90) still names
android.support.* classes; the rest of the build uses androidx.  Run after android-build.sh has
copied the AARs' classes into target/classes; rewrites the class names in the constant pools of
the .class files under the given folders.  Idempotent.

Usage: tools/jetify.py DIR...
"""
import os, struct, sys

MAP = [  # longest first
    (b'android/support/v4/view/NestedScrollingParentHelper', b'androidx/core/view/NestedScrollingParentHelper'),
    (b'android/support/v4/view/NestedScrollingChildHelper', b'androidx/core/view/NestedScrollingChildHelper'),
    (b'android/support/v4/view/NestedScrollingParent', b'androidx/core/view/NestedScrollingParent'),
    (b'android/support/v4/view/NestedScrollingChild', b'androidx/core/view/NestedScrollingChild'),
    (b'android/support/v4/view/ScrollingView', b'androidx/core/view/ScrollingView'),
    (b'android/support/v4/view/ViewCompat', b'androidx/core/view/ViewCompat'),
    (b'android/support/v4/view/ViewPager', b'androidx/viewpager/widget/ViewPager'),
    (b'android/support/v4/widget/NestedScrollView', b'androidx/core/widget/NestedScrollView'),
    (b'android/support/v4/content/ContextCompat', b'androidx/core/content/ContextCompat'),
    (b'android/support/v7/widget/RecyclerView', b'androidx/recyclerview/widget/RecyclerView'),
    (b'android/support/design/widget/CoordinatorLayout', b'androidx/coordinatorlayout/widget/CoordinatorLayout'),
    (b'android/support/design/widget/AppBarLayout', b'com/google/android/material/appbar/AppBarLayout'),
    (b'android/support/annotation/', b'androidx/annotation/'),
]
# constant pool tag -> size of its body in bytes (Utf8 = 1 is handled apart)
SIZES = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}


def jetify(data):
    count = struct.unpack('>H', data[8:10])[0]
    out, pos, i, changed = [data[:10]], 10, 1, False
    while i < count:
        tag = data[pos]
        if tag == 1:
            n = struct.unpack('>H', data[pos + 1:pos + 3])[0]
            s = data[pos + 3:pos + 3 + n]
            t = s
            for old, new in MAP:
                t = t.replace(old, new)
            changed |= t != s
            out.append(bytes([1]) + struct.pack('>H', len(t)) + t)
            pos += 3 + n
        else:
            out.append(data[pos:pos + 1 + SIZES[tag]])
            pos += 1 + SIZES[tag]
        i += 2 if tag in (5, 6) else 1
    out.append(data[pos:])
    return b''.join(out) if changed else None


def main():
    n = 0
    for root in sys.argv[1:]:
        for d, _, files in os.walk(root):
            for f in files:
                if f.endswith('.class'):
                    p = os.path.join(d, f)
                    with open(p, 'rb') as fh:
                        new = jetify(fh.read())
                    if new is not None:
                        with open(p, 'wb') as fh:
                            fh.write(new)
                        n += 1
    print('jetify.py: %d classes pointed at androidx' % n)


if __name__ == '__main__':
    main()
