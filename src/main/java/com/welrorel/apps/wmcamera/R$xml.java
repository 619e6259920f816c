/*
 * Holds the int IDs of XML resources, which can be read through Resources.getXml; that call
 * returns a parser over the file.
 */
package com.welrorel.apps.wmcamera;

public final class R$xml {
    public static int backup_rules = 2132017152;
    public static int data_extraction_rules = 2132017153;
    public static int file_paths = 2132017154;
    public static int network_security_config = 2132017155;
    public static int pangle_file_paths = 2132017156;

    private R$xml() {}
}
