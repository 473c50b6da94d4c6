/*
 * Holds one booked appointment's account, member, instructor, booking and payment data so Android
 * can pass it between components in a Parcel. writeToParcel writes every field in declaration
 * order. The nested Creator, exposed as CREATOR, rebuilds the object by reading the fields back in
 * that same order, so any change on one side must be mirrored on the other.
 */
package com.elrafen.gomotion.booking.model

import android.os.Parcel
import android.os.Parcelable

import java.util.Date

data class AppointmentDetail(
    val accountId: Int,
    val accountEmail: String?,
    val accountName: String?,
    val memberId: Int,
    val memberFirstName: String?,
    val memberLastName: String,
    val memberName: String?,
    val age: Int,
    val gender: String?,
    val sex: Int,
    val memberDoB: Date,
    val instructorId: Int,
    val instructorName: String,
    val id: Int,
    val bookingId: Int,
    val bookedAt: Date,
    val bookedBy: Int,
    val bookingDeleted: Int,
    val bookingEndDate: Date,
    val bookingName: String?,
    val startTime: Date,
    val bookingSlotId: Int,
    val canceled: Boolean,
    val displayStatus: String,
    val paymentPlanId: Int,
    val paid: Boolean,
    val paymentType: String?,
    val progId: Int,
    val subProgId: Int,
    val totalAmount: Double,
    val totalBookingAmount: Double

) : Parcelable {
    /**
     * Returns 0, meaning no special contents such as file descriptors are flagged.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each Date goes through writeSerializable, and each Boolean is stored as an Int (1 for true,
     * 0 for false) so the reads in Creator pair with these writes.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(accountId)
        dest.writeString(accountEmail)
        dest.writeString(accountName)
        dest.writeInt(memberId)
        dest.writeString(memberFirstName)
        dest.writeString(memberLastName)
        dest.writeString(memberName)
        dest.writeInt(age)
        dest.writeString(gender)
        dest.writeInt(sex)
        dest.writeSerializable(memberDoB)
        dest.writeInt(instructorId)
        dest.writeString(instructorName)
        dest.writeInt(id)
        dest.writeInt(bookingId)
        dest.writeSerializable(bookedAt)
        dest.writeInt(bookedBy)
        dest.writeInt(bookingDeleted)
        dest.writeSerializable(bookingEndDate)
        dest.writeString(bookingName)
        dest.writeSerializable(startTime)
        dest.writeInt(bookingSlotId)
        // canceled true writes 1, and the reader turns any nonzero Int back into true.
        dest.writeInt(if (canceled) 1 else 0)
        dest.writeString(displayStatus)
        dest.writeInt(paymentPlanId)
        dest.writeInt(if (paid) 1 else 0)
        dest.writeString(paymentType)
        dest.writeInt(progId)
        dest.writeInt(subProgId)
        dest.writeDouble(totalAmount)
        dest.writeDouble(totalBookingAmount)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppointmentDetail> = Creator()
    }

    class Creator : Parcelable.Creator<AppointmentDetail> {
        // Reads the fields in the same order writeToParcel writes them
        override fun createFromParcel(parcel: Parcel): AppointmentDetail {
            // Non-null String fields use !!, so a null memberLastName, instructorName or
            // displayStatus in the parcel throws here. Each readSerializable result is cast to
            // Date, so a null date also fails.
            return AppointmentDetail(
                parcel.readInt(), parcel.readString(), parcel.readString(), parcel.readInt(),
                parcel.readString(), parcel.readString()!!, parcel.readString(), parcel.readInt(),
                parcel.readString(), parcel.readInt(), parcel.readSerializable() as Date, parcel.readInt(),
                parcel.readString()!!, parcel.readInt(), parcel.readInt(), parcel.readSerializable() as Date,
                parcel.readInt(), parcel.readInt(), parcel.readSerializable() as Date, parcel.readString(),
                parcel.readSerializable() as Date, parcel.readInt(), parcel.readInt() != 0, parcel.readString()!!,
                parcel.readInt(), parcel.readInt() != 0, parcel.readString(), parcel.readInt(), parcel.readInt(),
                parcel.readDouble(), parcel.readDouble()
            )
        }

        /**
         * Returns an array of the requested size with every slot null.
         */
        override fun newArray(size: Int): Array<AppointmentDetail?> {
            return arrayOfNulls(size)
        }
    }
}
