/*
 * A plain row record for the apps list, holding an icon resource, a name, a description and a
 * link, all set once in the constructor.
 */
package ru.drarorix.skibaseskg;

public class AppLV {
    public Integer itemImage;
    public String itemName;
    public String itemDesc;
    public String itemLink;

    public AppLV(Integer image, String name, String desc, String link){
        itemImage = image;
        itemName = name;
        itemDesc = desc;
        itemLink = link;
    }
}
