/*
 * Writes each field of a SegmentWrapper through a proxy that keeps the values outside the Java
 * object. Each realmSet$ override takes that field's index from columnInfo and passes the value to
 * the Row or OsList reached through proxyState. Every setter except realmSet$id branches on
 * proxyState.i(): the true path writes through row.j() with row.d0() and a trailing true, and the
 * false path calls proxyState.f().F() and then writes through proxyState.g(). Scalar setters
 * differ only in their write call and in how they treat null; link and list setters substitute
 * realm.b1 results for unmanaged objects before linking. Both public fields are read without null
 * checks, so both must be assigned before any setter runs, or the call throws a
 * NullPointerException.
 */
package io.realm;

import com.core.RealmObjectProxy;
import com.core.Row;
import com.melvonia.model.ProxyState;
import com.melvonia.model.RealmList;
import com.melvonia.RealmObject;
import com.mivolix.mitania.models.dataModels.GarvivikPlusEffect;
import com.mivolix.mitania.models.dataModels.Label;
import com.mivolix.mitania.models.dataModels.PipVideoInfo;
import com.mivolix.mitania.models.dataModels.PostData;
import com.mivolix.mitania.models.dataModels.Scene;
import com.mivolix.mitania.models.dataModels.SegmentWrapper;
import com.mivolix.mitania.models.dataModels.SoundEffect;
import com.mivolix.mitania.models.dataModels.VideoSegment;
import com.mivolix.mitania.models.responseModels.GarvivikTemplate;
import com.mivolix.mitania.models.responseModels.Track;

import io.realm.exceptions.RealmException;
import io.realm.internal.OsList;

/**
 * No override calls super or writes an inherited field; each one writes only through proxyState at
 * the index taken from columnInfo.
 */
public class com_mivolix_mitania_models_dataModels_SegmentWrapperRealmProxy extends SegmentWrapper
    implements RealmObjectProxy {

  /**
   * Holds one ...Index member for each setter below. It is read here but never assigned, so
   * whoever creates the proxy must fill it in.
   */
  public SegmentWrapperColumnInfo columnInfo;
  /**
   * Shared by every setter. i() picks the write path, d() gates the first path, e() lists field
   * names whose link writes are skipped, and g() gives the Row that is written. No setter replaces
   * it.
   */
  public ProxyState<SegmentWrapper> proxyState;

  @Override
  public void realmSet$isVideoProcessed(boolean value) {
    // Both branches store the same boolean by different routes: the true path writes into the
    // table from row.j() at row.d0(), and the false path writes straight to proxyState.g().
    if (proxyState.i()) {
      // When d() is false on this path, the call returns and drops the value without an error;
      // every setter that branches on i() has this same early return.
      if (!proxyState.d()) {
        return;
      }
      Row row = proxyState.g();
      row.j().L(columnInfo.isVideoProcessedIndex, row.d0(), value, true);
    } else {
      // On the second path F() always runs before g() is fetched, in every setter here, so keep
      // that order when you add a field.
      proxyState.f().F();
      proxyState.g().l(columnInfo.isVideoProcessedIndex, value);
    }
  }

  @Override
  public void realmSet$creationMode(String value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      Row row = proxyState.g();
      // This null check comes after the d() check, so a null passed while d() is false returns
      // quietly instead of throwing.
      if (value == null) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'creationMode' to null.");
      }
      row.j().Q(columnInfo.creationModeIndex, row.d0(), value, true);
    } else {
      proxyState.f().F();
      // F() has already run when null is rejected here. The exception comes before h(), so nothing
      // is written to creationMode.
      if (value == null) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'creationMode' to null.");
      }
      proxyState.g().h(columnInfo.creationModeIndex, value);
    }
  }

  @Override
  public void realmSet$creationSource(String value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      Row row = proxyState.g();
      // Same non-nullable rule as creationMode. On either path a null reaches the exception before
      // any write call.
      if (value == null) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'creationSource' to null.");
      }
      row.j().Q(columnInfo.creationSourceIndex, row.d0(), value, true);
    } else {
      proxyState.f().F();
      if (value == null) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'creationSource' to null.");
      }
      proxyState.g().h(columnInfo.creationSourceIndex, value);
    }
  }

  @Override
  public void realmSet$isCoverImageChanged(boolean value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      Row row = proxyState.g();
      // Same boolean pattern as isVideoProcessed; only the column index changes.
      row.j().L(columnInfo.isCoverImageChangedIndex, row.d0(), value, true);
    } else {
      proxyState.f().F();
      proxyState.g().l(columnInfo.isCoverImageChangedIndex, value);
    }
  }

  @Override
  public void realmSet$reComputeGarvivikPlus(boolean value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      Row row = proxyState.g();
      // Same pattern again, writing reComputeGarvivikPlusIndex.
      row.j().L(columnInfo.reComputeGarvivikPlusIndex, row.d0(), value, true);
    } else {
      proxyState.f().F();
      proxyState.g().l(columnInfo.reComputeGarvivikPlusIndex, value);
    }
  }

  @Override
  public void realmSet$lastEditedAt(Long value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      Row row = proxyState.g();
      // lastEditedAt is a nullable Long. Null goes through P(index, row, true), and any other
      // value goes through O, so the stored cell is either null or the given number.
      if (value == null) {
        row.j().P(columnInfo.lastEditedAtIndex, row.d0(), true);
      } else {
        row.j().O(columnInfo.lastEditedAtIndex, row.d0(), value, true);
      }
    } else {
      proxyState.f().F();
      // Mirrors the first path: L(index) for null, v(index, value) otherwise.
      if (value == null) {
        proxyState.g().L(columnInfo.lastEditedAtIndex);
      } else {
        proxyState.g().v(columnInfo.lastEditedAtIndex, value);
      }
    }
  }

  @Override
  public void realmSet$normalCameraMusicTrack(Track value) {
    // The cast runs before the branch, so both paths need proxyState.f() to return a Realm, even
    // though only the first path uses realm.
    Realm realm = (Realm) proxyState.f();
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      // If "normalCameraMusicTrack" is in the collection from e(), the call returns before any
      // write, including a null write, so the existing link stays as it was.
      if (proxyState.e().contains("normalCameraMusicTrack")) {
        return;
      }
      // An unmanaged Track is replaced by what realm.b1 returns. The d0() read below therefore
      // comes from that returned object, not from the instance the caller passed.
      if (value != null && !RealmObject.isManaged(value)) {
        value = realm.b1(value);
      }
      Row row = proxyState.g();
      if (value == null) {
        // Null calls row.D(index), which writes no target value into this column.
        row.D(columnInfo.normalCameraMusicTrackIndex);
      } else {
        // proxyState.c(value) runs before the target's d0() is read through value.b().g(); N then
        // stores that number at this object's row in this column.
        proxyState.c(value);
        row.j().N(columnInfo.normalCameraMusicTrackIndex, row.d0(), ((RealmObjectProxy) value).b().g().d0(), true);
      }
    } else {
      proxyState.f().F();
      // This path has no realm.b1 step, so value is cast to RealmObjectProxy exactly as the caller
      // gave it.
      if (value == null) {
        proxyState.g().D(columnInfo.normalCameraMusicTrackIndex);
      } else {
        proxyState.c(value);
        proxyState.g().t(columnInfo.normalCameraMusicTrackIndex, ((RealmObjectProxy) value).b().g().d0());
      }
    }
  }

  @Override
  public void realmSet$loopsMusicTrack(Track value) {
    Realm realm = (Realm) proxyState.f();
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      // Same link pattern as normalCameraMusicTrack. The string checked against e() must match the
      // field name exactly, or this guard never fires.
      if (proxyState.e().contains("loopsMusicTrack")) {
        return;
      }
      if (value != null && !RealmObject.isManaged(value)) {
        value = realm.b1(value);
      }
      Row row = proxyState.g();
      if (value == null) {
        row.D(columnInfo.loopsMusicTrackIndex);
      } else {
        // c(value) precedes reading the target's d0(), as in every link and list setter here.
        proxyState.c(value);
        row.j().N(columnInfo.loopsMusicTrackIndex, row.d0(), ((RealmObjectProxy) value).b().g().d0(), true);
      }
    } else {
      proxyState.f().F();
      if (value == null) {
        proxyState.g().D(columnInfo.loopsMusicTrackIndex);
      } else {
        proxyState.c(value);
        proxyState.g().t(columnInfo.loopsMusicTrackIndex, ((RealmObjectProxy) value).b().g().d0());
      }
    }
  }

  @Override
  public void realmSet$labels(RealmList<Label> value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      // A name found in e() makes the whole setter return, so the list write below is skipped as
      // well.
      if (proxyState.e().contains("labels")) {
        return;
      }
      // The copy runs only on the first path and only when value.o() is false. It builds a new
      // RealmList and reassigns the local variable, leaving the caller's list object as it was.
      // Null and managed items are kept as they are; each other item is replaced by
      // realm.b1(item).
      if (value != null && !value.o()) {
        Realm realm = (Realm) proxyState.f();
        RealmList<Label> original = value;
        value = new RealmList<Label>();
        for (Label item : original) {
          if (item == null || RealmObject.isManaged(item)) {
            value.add(item);
          } else {
            value.add(realm.b1(item));
          }
        }
      }
    }

    // Both paths reach this point. The first path does not return after copying, so the list write
    // below is shared and F() runs on both paths.
    proxyState.f().F();
    OsList links = proxyState.g().u(columnInfo.labelsIndex);
    // Example: 3 labels with links.Z() returning 3 take the first loop, calling W at positions 0,
    // 1 and 2. With Z() returning 5, L() runs and then k is called three times in value order.
    if (value != null && value.size() == links.Z()) {
      // Lists of equal length: set each element in place.
      int objectCount = value.size();
      for (int i = 0; i < objectCount; i++) {
        Label linkedObject = value.get(i);
        proxyState.c(linkedObject);
        links.W(i, ((RealmObjectProxy) linkedObject).b().g().d0());
      }
    } else {
      // L() runs before the null check, so a null value still triggers L() and then returns
      // without any k call.
      links.L();
      if (value == null) {
        return;
      }
      // Otherwise clear the list and add the elements one by one.
      int objectCount = value.size();
      for (int i = 0; i < objectCount; i++) {
        Label linkedObject = value.get(i);
        proxyState.c(linkedObject);
        links.k(((RealmObjectProxy) linkedObject).b().g().d0());
      }
    }
  }

  @Override
  public void realmSet$postData(PostData value) {
    // The cast precedes the branch, as in the Track setters.
    Realm realm = (Realm) proxyState.f();
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      // The name checked here is "postData". A match skips both the null and the non-null write.
      if (proxyState.e().contains("postData")) {
        return;
      }
      if (value != null && !RealmObject.isManaged(value)) {
        value = realm.b1(value);
      }
      Row row = proxyState.g();
      if (value == null) {
        // Null calls row.D with postDataIndex; no c() call happens for a null value.
        row.D(columnInfo.postDataIndex);
      } else {
        proxyState.c(value);
        row.j().N(columnInfo.postDataIndex, row.d0(), ((RealmObjectProxy) value).b().g().d0(), true);
      }
    } else {
      proxyState.f().F();
      if (value == null) {
        proxyState.g().D(columnInfo.postDataIndex);
      } else {
        proxyState.c(value);
        proxyState.g().t(columnInfo.postDataIndex, ((RealmObjectProxy) value).b().g().d0());
      }
    }
  }

  @Override
  public void realmSet$garvivikTemplate(GarvivikTemplate value) {
    Realm realm = (Realm) proxyState.f();
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      if (proxyState.e().contains("garvivikTemplate")) {
        return;
      }
      // Unmanaged GarvivikTemplate values go through realm.b1, the same call the Track and
      // PostData setters use.
      if (value != null && !RealmObject.isManaged(value)) {
        value = realm.b1(value);
      }
      Row row = proxyState.g();
      if (value == null) {
        row.D(columnInfo.garvivikTemplateIndex);
      } else {
        proxyState.c(value);
        row.j().N(columnInfo.garvivikTemplateIndex, row.d0(), ((RealmObjectProxy) value).b().g().d0(), true);
      }
    } else {
      proxyState.f().F();
      if (value == null) {
        proxyState.g().D(columnInfo.garvivikTemplateIndex);
      } else {
        proxyState.c(value);
        // Second path: t(index, target d0()) writes the link after c(value), with no b1
        // substitution first.
        proxyState.g().t(columnInfo.garvivikTemplateIndex, ((RealmObjectProxy) value).b().g().d0());
      }
    }
  }

  @Override
  public void realmSet$garvivikPlusEnabled(boolean value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      Row row = proxyState.g();
      // Plain boolean write, same as isVideoProcessed, at garvivikPlusEnabledIndex.
      row.j().L(columnInfo.garvivikPlusEnabledIndex, row.d0(), value, true);
    } else {
      proxyState.f().F();
      proxyState.g().l(columnInfo.garvivikPlusEnabledIndex, value);
    }
  }

  @Override
  public void realmSet$garvivikPlusEffects(RealmList<GarvivikPlusEffect> value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      // Guard on "garvivikPlusEffects"; a match leaves the stored list untouched.
      if (proxyState.e().contains("garvivikPlusEffects")) {
        return;
      }
      // Same copy rule as labels: null and managed items are kept, and only unmanaged items are
      // substituted.
      if (value != null && !value.o()) {
        Realm realm = (Realm) proxyState.f();
        RealmList<GarvivikPlusEffect> original = value;
        value = new RealmList<GarvivikPlusEffect>();
        for (GarvivikPlusEffect item : original) {
          if (item == null || RealmObject.isManaged(item)) {
            value.add(item);
          } else {
            // Unlike the other list setters, unmanaged GarvivikPlusEffect items go through realm.a1,
            // not realm.b1. Keep that distinction if this block is copied or merged.
            value.add(realm.a1(item));
          }
        }
      }
    }

    proxyState.f().F();
    OsList links = proxyState.g().u(columnInfo.garvivikPlusEffectsIndex);
    // Edge cases: an empty value with Z() returning 0 takes the first branch and writes nothing.
    // An empty value with Z() returning 2 takes the second branch, so L() runs and no k follows.
    if (value != null && value.size() == links.Z()) {
      // Lists of equal length: set each element in place.
      int objectCount = value.size();
      for (int i = 0; i < objectCount; i++) {
        GarvivikPlusEffect linkedObject = value.get(i);
        proxyState.c(linkedObject);
        links.W(i, ((RealmObjectProxy) linkedObject).b().g().d0());
      }
    } else {
      // As in labels, a null value reaches L() before it returns.
      links.L();
      if (value == null) {
        return;
      }
      // Otherwise clear the list and add the elements one by one.
      int objectCount = value.size();
      for (int i = 0; i < objectCount; i++) {
        GarvivikPlusEffect linkedObject = value.get(i);
        proxyState.c(linkedObject);
        links.k(((RealmObjectProxy) linkedObject).b().g().d0());
      }
    }
  }

  @Override
  public void realmSet$isConvertToGarvivikPlusFlow(boolean value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      Row row = proxyState.g();
      // Boolean write at isConvertToGarvivikPlusFlowIndex, with the same d() early return on the
      // first path.
      row.j().L(columnInfo.isConvertToGarvivikPlusFlowIndex, row.d0(), value, true);
    } else {
      proxyState.f().F();
      proxyState.g().l(columnInfo.isConvertToGarvivikPlusFlowIndex, value);
    }
  }

  @Override
  public void realmSet$isUserDisabledGarvivikPlus(boolean value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      Row row = proxyState.g();
      // Boolean write at isUserDisabledGarvivikPlusIndex.
      row.j().L(columnInfo.isUserDisabledGarvivikPlusIndex, row.d0(), value, true);
    } else {
      proxyState.f().F();
      proxyState.g().l(columnInfo.isUserDisabledGarvivikPlusIndex, value);
    }
  }

  @Override
  public void realmSet$isCameraRecordingRequested(boolean value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      Row row = proxyState.g();
      // Boolean write at isCameraRecordingRequestedIndex.
      row.j().L(columnInfo.isCameraRecordingRequestedIndex, row.d0(), value, true);
    } else {
      proxyState.f().F();
      proxyState.g().l(columnInfo.isCameraRecordingRequestedIndex, value);
    }
  }

  @Override
  public void realmSet$slideshowTemplateId(String value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      Row row = proxyState.g();
      // Unlike creationMode, this String column accepts null: P on the first path and L on the
      // second store null instead of throwing.
      if (value == null) {
        row.j().P(columnInfo.slideshowTemplateIdIndex, row.d0(), true);
      } else {
        row.j().Q(columnInfo.slideshowTemplateIdIndex, row.d0(), value, true);
      }
    } else {
      proxyState.f().F();
      if (value == null) {
        proxyState.g().L(columnInfo.slideshowTemplateIdIndex);
      } else {
        proxyState.g().h(columnInfo.slideshowTemplateIdIndex, value);
      }
    }
  }

  @Override
  public void realmSet$slideshowTemplateCategory(String value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      Row row = proxyState.g();
      // Same nullable-String handling as slideshowTemplateId, at slideshowTemplateCategoryIndex.
      if (value == null) {
        row.j().P(columnInfo.slideshowTemplateCategoryIndex, row.d0(), true);
      } else {
        row.j().Q(columnInfo.slideshowTemplateCategoryIndex, row.d0(), value, true);
      }
    } else {
      proxyState.f().F();
      if (value == null) {
        proxyState.g().L(columnInfo.slideshowTemplateCategoryIndex);
      } else {
        proxyState.g().h(columnInfo.slideshowTemplateCategoryIndex, value);
      }
    }
  }

  @Override
  public void realmSet$isTransitionDisabledFromMasterPanel(boolean value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      Row row = proxyState.g();
      // Boolean write at isTransitionDisabledFromMasterPanelIndex.
      row.j().L(columnInfo.isTransitionDisabledFromMasterPanelIndex, row.d0(), value, true);
    } else {
      proxyState.f().F();
      proxyState.g().l(columnInfo.isTransitionDisabledFromMasterPanelIndex, value);
    }
  }

  @Override
  public void realmSet$pipReactVideoInfo(PipVideoInfo value) {
    Realm realm = (Realm) proxyState.f();
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      // Guard on "pipReactVideoInfo". After it, an unmanaged PipVideoInfo is replaced by
      // realm.b1(value), as in the other single-link setters.
      if (proxyState.e().contains("pipReactVideoInfo")) {
        return;
      }
      if (value != null && !RealmObject.isManaged(value)) {
        value = realm.b1(value);
      }
      Row row = proxyState.g();
      if (value == null) {
        row.D(columnInfo.pipReactVideoInfoIndex);
      } else {
        proxyState.c(value);
        row.j().N(columnInfo.pipReactVideoInfoIndex, row.d0(), ((RealmObjectProxy) value).b().g().d0(), true);
      }
    } else {
      proxyState.f().F();
      if (value == null) {
        proxyState.g().D(columnInfo.pipReactVideoInfoIndex);
      } else {
        proxyState.c(value);
        // Second path: c(value), then t with the target's d0(), at pipReactVideoInfoIndex.
        proxyState.g().t(columnInfo.pipReactVideoInfoIndex, ((RealmObjectProxy) value).b().g().d0());
      }
    }
  }

  @Override
  public void realmSet$remixRecordedSegments(RealmList<VideoSegment> value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      if (proxyState.e().contains("remixRecordedSegments")) {
        return;
      }
      // The items are VideoSegment, the same element type as segments, but this setter writes a
      // separate column at remixRecordedSegmentsIndex.
      if (value != null && !value.o()) {
        Realm realm = (Realm) proxyState.f();
        RealmList<VideoSegment> original = value;
        value = new RealmList<VideoSegment>();
        for (VideoSegment item : original) {
          if (item == null || RealmObject.isManaged(item)) {
            value.add(item);
          } else {
            value.add(realm.b1(item));
          }
        }
      }
    }

    proxyState.f().F();
    OsList links = proxyState.g().u(columnInfo.remixRecordedSegmentsIndex);
    // Same equal-count rule as labels: a matching count overwrites by position, and any other
    // count calls L() and appends.
    if (value != null && value.size() == links.Z()) {
      // Lists of equal length: set each element in place.
      int objectCount = value.size();
      for (int i = 0; i < objectCount; i++) {
        VideoSegment linkedObject = value.get(i);
        proxyState.c(linkedObject);
        links.W(i, ((RealmObjectProxy) linkedObject).b().g().d0());
      }
    } else {
      links.L();
      if (value == null) {
        return;
      }
      // Otherwise clear the list and add the elements one by one.
      int objectCount = value.size();
      for (int i = 0; i < objectCount; i++) {
        VideoSegment linkedObject = value.get(i);
        proxyState.c(linkedObject);
        links.k(((RealmObjectProxy) linkedObject).b().g().d0());
      }
    }
  }

  @Override
  public void realmSet$maxDurationResponderFlow(long value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      Row row = proxyState.g();
      // maxDurationResponderFlow is a primitive long, so there is no null branch: O on the first
      // path and v on the second take the value directly.
      row.j().O(columnInfo.maxDurationResponderFlowIndex, row.d0(), value, true);
    } else {
      proxyState.f().F();
      proxyState.g().v(columnInfo.maxDurationResponderFlowIndex, value);
    }
  }

  @Override
  public void realmSet$soundEffects(RealmList<SoundEffect> value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      if (proxyState.e().contains("soundEffects")) {
        return;
      }
      // Copy step for SoundEffect items, using realm.b1 like labels and scenes.
      if (value != null && !value.o()) {
        Realm realm = (Realm) proxyState.f();
        RealmList<SoundEffect> original = value;
        value = new RealmList<SoundEffect>();
        for (SoundEffect item : original) {
          if (item == null || RealmObject.isManaged(item)) {
            value.add(item);
          } else {
            value.add(realm.b1(item));
          }
        }
      }
    }

    proxyState.f().F();
    OsList links = proxyState.g().u(columnInfo.soundEffectsIndex);
    // Example: 2 sound effects against Z() returning 2 call W(0, ...) and W(1, ...). Against Z()
    // returning 0, L() runs and then k is called twice.
    if (value != null && value.size() == links.Z()) {
      // Lists of equal length: set each element in place.
      int objectCount = value.size();
      for (int i = 0; i < objectCount; i++) {
        SoundEffect linkedObject = value.get(i);
        proxyState.c(linkedObject);
        links.W(i, ((RealmObjectProxy) linkedObject).b().g().d0());
      }
    } else {
      links.L();
      if (value == null) {
        return;
      }
      // Otherwise clear the list and add the elements one by one.
      int objectCount = value.size();
      for (int i = 0; i < objectCount; i++) {
        SoundEffect linkedObject = value.get(i);
        proxyState.c(linkedObject);
        links.k(((RealmObjectProxy) linkedObject).b().g().d0());
      }
    }
  }

  @Override
  public void realmSet$segments(RealmList<VideoSegment> value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      // Guard on "segments", separate from the "remixRecordedSegments" guard even though both hold
      // VideoSegment items.
      if (proxyState.e().contains("segments")) {
        return;
      }
      if (value != null && !value.o()) {
        Realm realm = (Realm) proxyState.f();
        RealmList<VideoSegment> original = value;
        value = new RealmList<VideoSegment>();
        for (VideoSegment item : original) {
          if (item == null || RealmObject.isManaged(item)) {
            value.add(item);
          } else {
            value.add(realm.b1(item));
          }
        }
      }
    }

    proxyState.f().F();
    OsList links = proxyState.g().u(columnInfo.segmentsIndex);
    // Same in-place versus clear-and-append choice, at segmentsIndex.
    if (value != null && value.size() == links.Z()) {
      // Lists of equal length: set each element in place.
      int objectCount = value.size();
      for (int i = 0; i < objectCount; i++) {
        VideoSegment linkedObject = value.get(i);
        proxyState.c(linkedObject);
        links.W(i, ((RealmObjectProxy) linkedObject).b().g().d0());
      }
    } else {
      links.L();
      if (value == null) {
        return;
      }
      // Otherwise clear the list and add the elements one by one.
      int objectCount = value.size();
      for (int i = 0; i < objectCount; i++) {
        VideoSegment linkedObject = value.get(i);
        proxyState.c(linkedObject);
        links.k(((RealmObjectProxy) linkedObject).b().g().d0());
      }
    }
  }

  @Override
  public void realmSet$scenes(RealmList<Scene> value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      if (proxyState.e().contains("scenes")) {
        return;
      }
      // Copy step for Scene items. Null items are kept in the new list at their positions.
      if (value != null && !value.o()) {
        Realm realm = (Realm) proxyState.f();
        RealmList<Scene> original = value;
        value = new RealmList<Scene>();
        for (Scene item : original) {
          if (item == null || RealmObject.isManaged(item)) {
            value.add(item);
          } else {
            value.add(realm.b1(item));
          }
        }
      }
    }

    proxyState.f().F();
    OsList links = proxyState.g().u(columnInfo.scenesIndex);
    // Equal counts overwrite scene positions with W; any other count runs L() first.
    if (value != null && value.size() == links.Z()) {
      // Lists of equal length: set each element in place.
      int objectCount = value.size();
      for (int i = 0; i < objectCount; i++) {
        Scene linkedObject = value.get(i);
        proxyState.c(linkedObject);
        links.W(i, ((RealmObjectProxy) linkedObject).b().g().d0());
      }
    } else {
      links.L();
      if (value == null) {
        return;
      }
      // Otherwise clear the list and add the elements one by one.
      int objectCount = value.size();
      for (int i = 0; i < objectCount; i++) {
        Scene linkedObject = value.get(i);
        proxyState.c(linkedObject);
        links.k(((RealmObjectProxy) linkedObject).b().g().d0());
      }
    }
  }

  @Override
  public void realmSet$motionTrackingEnabled(boolean value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      Row row = proxyState.g();
      // Boolean write at motionTrackingEnabledIndex.
      row.j().L(columnInfo.motionTrackingEnabledIndex, row.d0(), value, true);
    } else {
      proxyState.f().F();
      proxyState.g().l(columnInfo.motionTrackingEnabledIndex, value);
    }
  }

  @Override
  public void realmSet$motionTrackingAlpha(float value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      Row row = proxyState.g();
      // motionTrackingAlpha is a primitive float and uses M and i, the same calls micVolLevel uses
      // for non-null values.
      row.j().M(columnInfo.motionTrackingAlphaIndex, row.d0(), value, true);
    } else {
      proxyState.f().F();
      proxyState.g().i(columnInfo.motionTrackingAlphaIndex, value);
    }
  }

  @Override
  public void realmSet$micVolLevel(Float value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      Row row = proxyState.g();
      // A null Float is stored as null through P or L, so a stored absence stays distinct from
      // 0.0f.
      if (value == null) {
        row.j().P(columnInfo.micVolLevelIndex, row.d0(), true);
      } else {
        row.j().M(columnInfo.micVolLevelIndex, row.d0(), value, true);
      }
    } else {
      proxyState.f().F();
      if (value == null) {
        proxyState.g().L(columnInfo.micVolLevelIndex);
      } else {
        proxyState.g().i(columnInfo.micVolLevelIndex, value);
      }
    }
  }

  @Override
  public void realmSet$id(String value) {
    // The primary key cannot be changed once the object exists.
    if (!proxyState.i()) {
      // When i() is true the method returns without writing, so the given id is ignored. Otherwise
      // F() runs and then the RealmException is thrown, so this setter never writes to any column.
      proxyState.f().F();
      throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }
  }

  @Override
  public void realmSet$errorCode(Integer value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      Row row = proxyState.g();
      if (value == null) {
        row.j().P(columnInfo.errorCodeIndex, row.d0(), true);
      } else {
        // value.intValue() runs only after the null case has been handled, so unboxing here cannot
        // throw a NullPointerException.
        row.j().O(columnInfo.errorCodeIndex, row.d0(), value.intValue(), true);
      }
    } else {
      proxyState.f().F();
      if (value == null) {
        // Second path of errorCode: L(index) for null, v(index, intValue) otherwise.
        proxyState.g().L(columnInfo.errorCodeIndex);
      } else {
        proxyState.g().v(columnInfo.errorCodeIndex, value.intValue());
      }
    }
  }

}
