/*
 * Immutable holder for a payment method, pay code and amount. BillingListenerHandler uses it to
 * carry a finished transaction inside a Message. It is Parcelable: writeToParcel writes the method
 * value, the pay code and then the amount, and CREATOR reads the three fields back in that same
 * order.
 */
package mobi.zendanix.sdk.billing;

import android.os.Parcel;
import android.os.Parcelable;

public class PaymentMessage implements Parcelable {
	private PaymentMethod method;
	private String payCode;
	private double amount;

	public static final Parcelable.Creator<PaymentMessage> CREATOR = new Parcelable.Creator<PaymentMessage>() {
		@Override
		public PaymentMessage createFromParcel(Parcel source) {
			return createMessage(source);
		}

		@Override
		public PaymentMessage[] newArray(int size) {
			return newMessageArray(size);
		}

		public PaymentMessage createMessage(Parcel source) {
			// The first string must be a PaymentMethod constant name, because valueOf throws
			// IllegalArgumentException for any other string.
			PaymentMethod method = PaymentMethod.valueOf(source.readString());
			String payCode = source.readString();
			double price = source.readDouble();

			return new PaymentMessage(method, payCode, price);
		}

		public PaymentMessage[] newMessageArray(int size) {
			return new PaymentMessage[size];
		}
	};

	public PaymentMessage(PaymentMethod method, String payCode, double amount) {
		this.method = method;
		this.payCode = payCode;
		this.amount = amount;
	}

	public PaymentMethod getMethod() {
		return method;
	}

	public String getPayCode() {
		return payCode;
	}

	public double getAmount() {
		return amount;
	}

	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder("PaymentMessage{");
		sb.append("method=").append(method);
		sb.append(", payCode='").append(payCode).append('\'');
		sb.append(", amount=").append(amount);
		sb.append('}');
		return sb.toString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// The write order here must match createMessage: string, string, double.
		out.writeString(method.getValue());
		out.writeString(payCode);
		out.writeDouble(amount);
	}
}
