// Stand-in for the coolerfall Android-HttpDownloadManager 1.6.2 (obfuscated f.c.a.*, not served here): Priority.
package f.c.a;

public enum m {
    LOW, NORMAL, HIGH
}
