/*
 * Category record that adds nothing to what BasePosTeamDataModel defines.
 */
package com.elrafen.pos.model;

public class ProductCategory extends BasePosTeamDataModel {

}
