// Stand-in for the obfuscated ad-config SDK `f.b.a` (no artifact exists): kinds of full-screen ad.
package f.b.a.l.a

enum class c {
    BACKGROUND_TO_FOREGROUND
}
