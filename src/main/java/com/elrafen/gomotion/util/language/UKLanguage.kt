/*
 * British wording: runs the EU token and shared Postcode steps, then swaps the State, SMS, Check
 * and ID labels, and finally fills fixed {{...}} tokens with British terms.
 */
package com.elrafen.gomotion.util.language

open class UKLanguage : EULanguageConfig() {
    override fun replaceRegionString(originalString: String): String {
        var result = super.replaceRegionString(originalString)
        // These patterns have no word boundaries, so the lower-case rule also rewrites longer
        // words; for example, statement becomes countyment.
        result = Regex("State").replace(result, "County")
        result = Regex("STATE").replace(result, "COUNTY")
        result = Regex("state").replace(result, "county")

        // Runs before the SMS rule so that Mobile/SMS ends as Mobile rather than Mobile/Mobile.
        result = Regex("Mobile/SMS").replace(result, "SMS")
        result = Regex("SMS").replace(result, "Mobile")
        result = Regex("sms").replace(result, "mobile")

        // Also matches inside longer words, so Checkbox becomes Chequebox.
        result = Regex("Check").replace(result, "Cheque")
        result = Regex("ID Card #:").replace(result, "Member ID #:")
        result = Regex("Swimmer ID:").replace(result, "Member ID #:")

        // Each call replaces every plain-text occurrence, so these tokens are found anywhere, not
        // just between spaces as in EULanguageConfig. Each token keeps its braces, so none
        // contains another and their order does not change the result. {{warm_up}} becomes empty,
        // leaving the spaces around it.
        result = result
            .replace("{{physician}}", "Doctor") //Doctor
            .replace("{{shirt_l}}", "top") //top
            .replace("{{shirt}}", "Top") //Top
            .replace("{{warm_up}}", "") //(empty)
            .replace("{{paint_warm_up}}", "Trouser/Short Size") //Trouser/Short Size
            .replace("{{board_of_directors}}", "Directors") //Directors
            .replace("{{wallet_credit}}", "Card") //Card
            .replace("{{wallet_credit_l}}", "card") //card
            .replace("{{charge_l}}", "invoice") //invoice
            .replace("{{charge}}", "invoice") //invoice
            .replace("{{Charge}}", "Invoice") //Invoice
            .replace("{{CHARGE}}", "INVOICE") //INVOICE
            .replace("{{CHARGES}}", "INVOICES") //INVOICES
            .replace("{{charges_l}}", "invoices") //invoices
            .replace("{{charges}}", "invoices") //invoices
            .replace("{{Charges}}", "Invoices") //Invoices
            .replace("{{home_phone}}", "Phone") //Phone
            .replace("{{organization}}", "Organisation") //Organisation
            .replace("{{organization_l}}", "organisation") //organisation
            .replace("{{customize}}", "Customise") //Customise
            .replace("{{customize_l}}", "customise") //customise
            .replace("{{customize_u}}", "CUSTOMISE") //CUSTOMISE
            .replace("{{directors_field}}", "Directors") //Directors
            .replace("{{Tax}}", "VAT")
        return result
    }
}
