/*
 * Describes one inventory slot whose material, amount, data value, title and lore are suppliers,
 * evaluated again each time getItemStack builds the item, so a refreshed menu shows current
 * values. Title and lore pass through the placeholders, then through color parsing. Head buttons
 * use a texture value directly or look it up from a player name through the public profile
 * services. Looked-up textures are cached in CacheManager and written to a textures yml file named
 * after the player. handleAction forwards a click to the consumer given to onClick, so onClick
 * must be set before clicks arrive.
 */
package me.zalvotra.orewards.api.menu;

import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.function.Consumer;

import me.zalvotra.orewards.api.OYamlManager;
import me.zalvotra.orewards.api.cache.CacheManager;
import com.cryptomorin.xseries.XMaterial;
import me.zalvotra.orewards.utils.MessageUtils;
import me.zalvotra.orewards.utils.PlaceholdersUtils;
import me.zalvotra.orewards.utils.RequestUtils;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class MenuButton {

    private Callable<String> material;
    private Callable<Integer> amount;
    private Consumer<MenuClickEvent> action;
    private Callable<Byte>  type;
    private Callable<String> title;
    /**
     * Defaults to an empty lore so buttons without setLore still build.
     */
    private Callable<List<String>> lore = ()-> new ArrayList<>();
    private PlaceholdersUtils placeholders = new PlaceholdersUtils(null);
    /**
     * Buttons left at slot 0 share that slot: the last one loaded shows, and getButtonAt returns
     * the first one added.
     */
    private int slot = 0;

    public MenuButton(Callable<String> material, Callable<Integer> amount){
        this.material = material;
        this.amount = amount;
        // Data value 0 is used when no type supplier is given.
        this.type = ()-> (byte) 0;
    }

    public MenuButton(Callable<String> material, Callable<Integer> amount, Callable<Byte> type){
        this.material = material;
        this.amount = amount;
        this.type = type;
    }

    public void setPlaceholders(PlaceholdersUtils place) {
        this.placeholders = place;
    }
    public void setSlot(int slot){
        this.slot = slot;
    }

    public int getSlot(){
        return slot;
    }

    public void setTitle(Callable<String> title){
        this.title = title;
    }

    public void setLore(Callable<List<String>> lore){
        this.lore = lore;
    }

    public void onClick(Consumer<MenuClickEvent> action){
        this.action = action;
    }

    public void handleAction(MenuClickEvent e){
        this.action.accept(e);
    }



    // Materials of the form "X:value" build a player head; a value longer than 17 chars is a texture, otherwise a player name
    public ItemStack getItemStack(){
        ItemStack itemStack = null;
        try {

            // "HEAD:Steve" splits into two parts and builds a head; "STONE" stays one part and is
            // looked up as a material name. The head branch ignores amount and type.
            String[] materialSplit = material.call().split(":");
            boolean isHead = materialSplit.length > 1;

            if(isHead){
                itemStack = XMaterial.PLAYER_HEAD.parseItem();
            }else{
                // The whole material string must match an XMaterial constant, or valueOf throws.
                // The catch below then returns null or a half-built item.
                itemStack = new ItemStack(XMaterial.valueOf(material.call()).parseMaterial(), amount.call(), type.call().byteValue());
            }

            ItemMeta meta = itemStack.getItemMeta();
            if(isHead){
                String textureName = materialSplit[1];
                if(textureName.length() > 17){
                    meta = parseHeadTextures(itemStack, textureName);
                }else{
                    // Short values are treated as player names and resolved to a texture value
                    // first.
                    meta = parseHeadTextures(itemStack, getTextureHeadByName(textureName));
                }
            }
            // setTitle must have been called, otherwise the exception is caught and the item is
            // returned without its meta applied.
            if(title.call() != null) meta.setDisplayName(MessageUtils.parseColor(placeholders.parse(title.call())));
            if(lore.call() != null) meta.setLore(MessageUtils.parseColorList(placeholders.parse( lore.call())));
            itemStack.setItemMeta(meta);

        } catch (Exception e) {
            e.printStackTrace();
            MessageUtils.log("&4ORewards-Error -> &c" + e.getMessage());
        }
        return itemStack;
    }

    private ItemMeta parseHeadTextures(ItemStack head, String textures){
        SkullMeta skullMeta = (SkullMeta) head.getItemMeta();
        // A fresh random-UUID profile carries only the textures property, which is what the client
        // uses to draw the skin.
        GameProfile gameProfile = new GameProfile(UUID.randomUUID(), null);
        gameProfile.getProperties().put("textures", new Property("textures", textures));
        try {
            // Reflection sets the private profile field of the server's SkullMeta implementation.
            // If that field is absent, the plain meta is returned and the head keeps its default
            // look.
            Field profileField = skullMeta.getClass().getDeclaredField("profile");
            profileField.setAccessible(true);
            profileField.set(skullMeta, gameProfile);
        } catch (Exception e) {
            return head.getItemMeta();
        }
        return skullMeta;
    }

    private String getTextureHeadByName(String name){

        // On a cache hit no request is made. On a miss, one request maps the name to a profile id
        // and a second reads that profile's first property value.
        if(CacheManager.TextureHeadCache.containsKey(name)) return CacheManager.TextureHeadCache.get(name);

        String ProfileRequest = RequestUtils.get("https://api.mojang.com/users/profiles/minecraft/" + name);
        String ProfileID = (String) RequestUtils.parseJson(ProfileRequest).get("id");
        String TextureRequest = RequestUtils.get("https://sessionserver.mojang.com/session/minecraft/profile/" + ProfileID);
        String textures = new JsonParser().parse(TextureRequest).getAsJsonObject().get("properties").getAsJsonArray().get(0).getAsJsonObject().get("value").getAsString();

        CacheManager.TextureHeadCache.put(name, textures);
        // Stores the fetched texture on disk under the name as well as in memory.
        OYamlManager yamlManager = new OYamlManager("textures/" + name + ".yml");
        yamlManager.edit("texture", textures);
        return textures;
    }


}
