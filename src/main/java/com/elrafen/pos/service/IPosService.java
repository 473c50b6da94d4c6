package com.elrafen.pos.service;

import com.elrafen.dataviews.services.PaginatedResponse;
import com.elrafen.dataviews.supports.restapi.Param;
import com.elrafen.finance.model.ProcessingFeeResult;
import com.elrafen.finance.model.RefundInfo;
import com.elrafen.mainset.remoting.base.ApiService;
import com.elrafen.mainset.remoting.exception.BaseException;
import com.elrafen.payment.service.model.PaymentProcessingResult;
import com.elrafen.pos.model.BasePosDataModel;
import com.elrafen.pos.model.Commons;
import com.elrafen.pos.model.EmailAddress;
import com.elrafen.pos.model.PosSessionStatus;
import com.elrafen.pos.model.ProductItem;
import com.elrafen.pos.model.RecipientEmail;
import com.elrafen.pos.model.RefundOrderSummaryInfo;
import com.elrafen.pos.model.RefundResultOrderDetail;
import com.elrafen.pos.model.RefundSaleOrderItem;
import com.elrafen.pos.model.SaleCart;
import com.elrafen.pos.model.SaleCartItem;
import com.elrafen.pos.model.TeamStoreLocation;

import java.util.Date;
import java.util.List;
import java.util.Map;

@ApiService(name = "posService")
public interface IPosService {

    /* APIs */

    /**
     * Update product item property values.
     *
     * @param type - property type to update
     */
    void updateProductPropertyValues(@Param("type") Commons.ProductPropertyType type,
            @Param("items") List<? extends BasePosDataModel> tagViewModels);

    /**
     * Get product property values.
     *
     * @param type - property type to get
     */
    String getProductPropertyValues(@Param("type") Commons.ProductPropertyType type);

    /**
     * Delete a product property value.
     *
     * @param type - property type of the value to delete
     */
    void deleteProductPropertyValue(@Param("type") Commons.ProductPropertyType type, @Param("id") long id);

    /**
     * Update product property orders
     *
     * @param type - property type to reorder
     * @param orders - list of product property item ids
     */
    void updateProductPropertyOrders(@Param("type") Commons.ProductPropertyType type, @Param("ids") List<Long> orders);

    /**
     * bulk Update existing product item
     *
     * @param tagViewModels - product items to update
     */
    void bulkUpdateProductItems(@Param("items") List<ProductItem> tagViewModels);

    /**
     * bulk clone specified ProductItem entities
     *
     * @param ids - list of ProductItem ids to clone
     */
    void bulkCloneProductItems(@Param("ids") List<Long> ids);

    /**
     * delete ProductItem entities specified by ids
     *
     * @param ids - list of ProductItem ids to delete
     */
    void markAsProductItemsDeleted(@Param("ids") List<Long> ids);

    /**
     * Publish ProductItem(s) specified by the given ids
     *
     * @param ids - list of ProductItem ids to publish
     */
    void markAsProductItemsPublished(@Param("ids") List<Long> ids);

    /**
     * UnPublish ProductItem(s) specified by the given ids
     *
     * @param ids - list of ProductItem ids to unpublish
     */
    void markAsProductItemsUnpublished(@Param("ids") List<Long> ids);


    /**
     * Get product items by ids.
     */
    List<ProductItem> getProductItemsByIds(@Param("ids") List<Long> id, @Param("storeLocationId") Long sessionLocationId);

    /**
     * Update a product item.
     */
    void updateProductItem(@Param("item") ProductItem id);

    /**
     * Update session location Id
     */
    void updateSessionLastStoreLocation(@Param("id") Long locationId);

    /**
     * Get pos session detail status
     */
    PosSessionStatus getPosSessionStatus();

    /*SALE API*/
    @com.elrafen.mainset.remoting.base.Error(clazz = BaseException.class, code = 400)
    SaleCart getSaleCart(@Param("id") long orderId);
    @com.elrafen.mainset.remoting.base.Error(clazz = BaseException.class, code = 400)
    SaleCart getSimpleSaleCart(@Param("id") long orderId);
    @com.elrafen.mainset.remoting.base.Error(clazz = BaseException.class, code = 400)
    SaleCart updateInfoAndGetSaleCart(@Param("id") long orderId);
    /**
     * The id here is a cart item id, not an order id, and the quantity is a long.
     */
    @com.elrafen.mainset.remoting.base.Error(clazz = BaseException.class, code = 400)
    SaleCart updateSaleCartItemQuantity(@Param("id") long itemId, @Param("quantity") long quantity);
    @com.elrafen.mainset.remoting.base.Error(clazz = BaseException.class, code = 400)
    SaleCart updateSaleCartDiscount(@Param("id") long orderId, @Param("discount") double discount);
    /**
     * The tax rate calls declare no BaseException/400 mapping, unlike the cart calls around them.
     */
    double getTaxRate();
    void updateTaxRate(@Param("tax") double tax);
    /**
     * Keys are cart item ids and values the new quantities, sent under "itemQuantityMap", so
     * several items change in one call.
     */
    @com.elrafen.mainset.remoting.base.Error(clazz = BaseException.class, code = 400)
    SaleCart bulkUpdateSaleCartItemQuantities(@Param("itemQuantityMap") Map<Long, Long> mapItemIdToQuantity);
    @com.elrafen.mainset.remoting.base.Error(clazz = BaseException.class, code = 400)
    void deleteSaleCart(@Param("id") long orderId);
    /**
     * storeLocationId is a primitive long here, while getProductItemsByIds takes a nullable Long
     * for the same kind of value.
     */
    @com.elrafen.mainset.remoting.base.Error(clazz = BaseException.class, code = 400)
    SaleCart addItemToCart(@Param("cartId") long orderId, @Param("saleItem") SaleCartItem saleCartItem,
            @Param("storeLocationId") long storeLocationId);
    @com.elrafen.mainset.remoting.base.Error(clazz = BaseException.class, code = 400)
    SaleCart deleteSaleCartItem(@Param("id") long itemId);
    /**
     * This returns a Date, but updateSaleOrderInvoiceDueDate takes the due date as a String, so
     * callers convert between the two.
     */
    Date getDefaultInvoiceDueDate();
    @com.elrafen.mainset.remoting.base.Error(clazz = BaseException.class, code = 400)
    Boolean updateSaleOrderInvoiceDueDate(@Param("id") long id, @Param("dueDate") String invoiceDueDate);
    /**
     * accountId is the selected card; the guest name, email and phone travel alongside it, and
     * paymentInfo carries any extra fields as a String-keyed map.
     */
    @com.elrafen.mainset.remoting.base.Error(clazz = BaseException.class, code = 400)
    PaymentProcessingResult processPayment(@Param("saleCartId") long orderId, @Param("paymentMethod") String paymentMethod,
            @Param("accountId") long selectedCardId, @Param("guestFirstName") String firstName,
            @Param("guestLastName") String lastName, @Param("guestEmail") String emailAddress,
            @Param("guestPhone") String phone, @Param("paymentInfo") Map<String, Object> paymentData);

    /*GET DASHBOARD TEAM STORE DATA*/
    <T> PaginatedResponse<T> getDashboardGrossSales(@Param("filter") Map<String, Object> filter);

    <T> PaginatedResponse<T> getDashboardRecentSales(@Param("filter") Map<String, Object> filter);

    <T> PaginatedResponse<T> getDashboardPaymentMethods(@Param("filter") Map<String, Object> filter);

    <T> PaginatedResponse<T> getDashboardTopSales(@Param("filter") Map<String, Object> filter);

    <T> PaginatedResponse<T> getDashboardLocationSales(@Param("filter") Map<String, Object> filter);

    void sendOrderEmail(@Param("orderId") long orderId, @Param("userRecipients") EmailAddress[] emailsToSend,
            @Param("withPdfAttachment") boolean includeAttachmentPdf,
            @Param("withExcelAttachment") boolean includeAttachmentExcel);

    void sendOrdersViaEmail(@Param("orderIds") long[] orderIds, @Param("userRecipients") RecipientEmail[] emailsToSend,
            @Param("withPdfAttachment") boolean includeAttachmentPdf,
            @Param("withExcelAttachment") boolean includeAttachmentExcel);

    /**
     * accountId is a nullable Long here, while processPayment takes a primitive long.
     */
    ProcessingFeeResult calculateSaleCartProcessingFee(@Param("accountId") Long accountId, @Param("id") long orderId,
            @Param("paymentMethod") String paymentMethod);

    /**
     * This takes the same inputs as processRefundSaleOrder, but only this call declares the
     * BaseException/400 mapping.
     */
    @com.elrafen.mainset.remoting.base.Error(clazz = BaseException.class, code = 400)
    RefundOrderSummaryInfo calculateAndGetRefundSaleOrderSummary(@Param("orderId") long orderId,
            @Param("items") RefundSaleOrderItem[] refundSaleOrderItems, @Param("options") RefundInfo refundInfo);

    RefundResultOrderDetail processRefundSaleOrder(@Param("orderId") long orderId,
            @Param("items") RefundSaleOrderItem[] refundSaleOrderItems, @Param("options") RefundInfo refundInfo);

    /**
     * The location is sent under the key "type".
     */
    void updateTeamStoreLocation(@Param("type") TeamStoreLocation posLocation);
}
