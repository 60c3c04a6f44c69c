package app.rx.relay;

/**
 * RelayHub uses one of these as the broadcast relay for every id.
 */
public class PublishRelay<T> extends BaseRelay<T> {

	public PublishRelay() {
		this.subject = s.o.b.f();
	}

}
