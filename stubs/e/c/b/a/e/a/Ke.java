// Stand-in for a Google Mobile Ads internal class (obfuscated e.c.b.a.e.a.Ke): the mediation
// adapter creator handed to the ad-loader factory.
package e.c.b.a.e.a;

public class Ke {
}
