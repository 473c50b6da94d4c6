/*
 * A Gson deserializer that picks the concrete ContentItemBaseModel subclass from the object's
 * "type" string, then hands the same JSON back to the context for that class. A type that matches
 * none of the seven listed ContentItemType constants, or a missing type, falls back to
 * DefaultContentItemMode.
 */
package com.elrafen.mainset.remoting.serializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.elrafen.mainset.model.AudioNoteContentItemModel;
import com.elrafen.mainset.model.ContentItemBaseModel;
import com.elrafen.mainset.model.ContentItemType;
import com.elrafen.mainset.model.DefaultContentItemMode;
import com.elrafen.mainset.model.PhotoContentItemModel;
import com.elrafen.mainset.model.PracticeContentItemModel;
import com.elrafen.mainset.model.ScrapbookContentItemModel;
import com.elrafen.mainset.model.StickerContentItemModel;
import com.elrafen.mainset.model.TextContentItemModel;
import com.elrafen.mainset.model.VideoContentItemModel;

import java.lang.reflect.Type;

public class ContentItemModelDeserializer implements JsonDeserializer<ContentItemBaseModel> {
  @Override
  public ContentItemBaseModel deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext context) throws JsonParseException {
    // Throws if the element is not a JSON object, such as an array or a bare string.
    JsonObject obj = jsonElement.getAsJsonObject();
    String typeName = null;
    JsonElement typeJsonObj = obj.get("type");
    if (typeJsonObj != null) {
      // A JSON null or an object under "type" makes getAsString throw instead of falling back to
      // the default model.
      typeName = typeJsonObj.getAsString();
    }
    // Calling equals on the constant's string keeps a null typeName from throwing. The comparison
    // is case-sensitive.
    if (ContentItemType.mspractice.toString().equals(typeName)) {
      // Delegating with a concrete class, rather than ContentItemBaseModel, keeps Gson from
      // routing back into this deserializer, as long as it is registered only for the base type.
      return context.deserialize(jsonElement, PracticeContentItemModel.class);
    }
    if (ContentItemType.scrapbook.toString().equals(typeName)) {
      return context.deserialize(jsonElement, ScrapbookContentItemModel.class);
    }
    if (ContentItemType.text.toString().equals(typeName)) {
      return context.deserialize(jsonElement, TextContentItemModel.class);
    }
    if (ContentItemType.voicenote.toString().equals(typeName)) {
      return context.deserialize(jsonElement, AudioNoteContentItemModel.class);
    }
    if (ContentItemType.photo.toString().equals(typeName)) {
      return context.deserialize(jsonElement, PhotoContentItemModel.class);
    }
    if (ContentItemType.sticker.toString().equals(typeName)) {
      return context.deserialize(jsonElement, StickerContentItemModel.class);
    }
    if (ContentItemType.video.toString().equals(typeName)) {
      return context.deserialize(jsonElement, VideoContentItemModel.class);
    }
    return context.deserialize(jsonElement, DefaultContentItemMode.class);
  }
}
