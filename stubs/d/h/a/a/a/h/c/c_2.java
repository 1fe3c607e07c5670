// Stand-in for a scan listener interface of the Kontakt.io Android SDK (obfuscated d.h.a.a.a.h.c.c_2;
// the SDK is not served by any registry here, and which of its listeners this is can't be told
// from the callers). The app implements none of its callbacks.
package d.h.a.a.a.h.c;

public interface c_2 {
}
