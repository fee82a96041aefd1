// Stand-in for the obfuscated ad-config SDK `f.b.a` (no artifact exists): called when the ad config is ready.
package f.b.a.m

interface a {
    fun b()
}
